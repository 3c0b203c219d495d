<span class="component">component view</span>
