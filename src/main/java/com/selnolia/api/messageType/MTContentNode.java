package com.selnolia.api.messageType;

/**
 * A node of the message type tree: a message type or a message group, with its parent group.
 * Each node the application creates is known to the process's MessageTypeRepository.
 */
public abstract class MTContentNode {

  private final String name;
  private final MessageGroup parent;

  protected MTContentNode(String name, MessageGroup parent) {
    this.name = name;
    this.parent = parent;
    MessageTypeObjectFactory.getMessageTypeObjectFactory().getMessageTypeRepository().add(this);
  }

  public String getName() {
    return name;
  }

  public MessageGroup getParent() {
    return parent;
  }

  public String toString() {
    return name;
  }

}
