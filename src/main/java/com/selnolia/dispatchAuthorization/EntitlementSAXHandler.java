/*
 * Parses an entitlements XML document with SAX and loads its definitions into a working
 * repository, using a chain of State objects. Each start tag asks the current state for the child
 * state through nextState, and the child keeps the previous state as its parent; each end tag lets
 * the current state finish in handleEndTag and then returns to that parent. Character data
 * collects in the current state's buffer and reaches handleText, trimmed, at the end tag. Child
 * states pass what they read (role names, grants, denials, labels, descriptions) up by casting
 * getParentState(), and definition states write their results into the repository at their end
 * tags. Unexpected tags, failed resolver loads and unknown user functions are logged and counted
 * in an error count, and parsing continues.
 */
package com.selnolia.dispatchAuthorization;

import com.selnolia.api.dispatchAuthorization.DomainNameResolver;
import com.selnolia.api.dispatchAuthorization.PartnerType;
import com.selnolia.api.dispatchAuthorization.Role;
import com.selnolia.api.dispatchAuthorization.UserFunction;
import com.selnolia.api.dispatchAuthorization.UserType;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that loads entitlement definitions into a working repository.
 */
class EntitlementSAXHandler extends DefaultHandler
{
    private static final Logger log = LogManager.getLogger(EntitlementSAXHandler.class);
    
    /**
     * Tag names are compared with the SAX qName using exact, case-sensitive equals, so a prefixed
     * name such as x:Grant matches none of these constants.
     */
    private static final String TAG_DESCRIPTION = "Description";
    private static final String TAG_DENY = "Deny";
    private static final String TAG_DOMAIN_DEF = "DomainDefinition";
    private static final String TAG_ENTITLEMENTS = "Entitlements";
    private static final String TAG_GRANT = "Grant";
    private static final String TAG_LABEL = "Label";
    private static final String TAG_MANDATORY_ROLES = "MandatoryRoleSet";
    private static final String TAG_PARTNER_TYPE_DEF = "PartnerTypeDefinition";
    private static final String TAG_ROLE = "Role";
    private static final String TAG_ROLE_DEF = "RoleDefinition";
    private static final String TAG_USER_FUNCTION_DEF = "UserFunctionDefinition";
    private static final String TAG_USER_FUNCTION_MAP = "UserFunctionMapping";
    private static final String TAG_USER_TYPE = "UserType";
    private static final String TAG_USER_TYPE_DEF = "UserTypeDefinition";
    
    /**
     * Shared by all states: domain, role and user type definitions are looked up here and filled
     * in, while partner types and user functions are newly added.
     */
    private final EntitlementRepositoryImpl m_workingRepository;
    /**
     * Counts unexpected tags, failed resolver loads and unknown user functions; it changes only
     * through incrErrorCount.
     */
    private int m_errorCount = 0;

    /**
     * The repository must already exist; the handler only looks entries up and adds to it, and it
     * is kept for the whole parse.
     */
    EntitlementSAXHandler(EntitlementRepositoryImpl workingRepository)
    {
        m_workingRepository = workingRepository;
    }

    /**
     * The order matters: the child state is chosen from the current state's nextState, then the
     * new state reads the tag's attributes in its own handleStartTag.
     */
    public void startElement(String uri, String localName, String qName, 
                             Attributes attributes) throws SAXException
    {
        m_state = m_state.nextState(qName);
        m_state.handleStartTag(uri, localName, qName, attributes);

        // The guard skips building the message string when debug logging is off.
        if(log.isDebugEnabled())
            log.debug("Begin Tag: " + qName + " State: " + m_state.getClass().getName());
    }

    public void endElement(String uri, String localName, String qName) 
        throws SAXException
    {
        // handleEndTag runs before the state is popped, so the finishing state can still reach its
        // parent through getParentState to hand over what it built.
        m_state.handleEndTag(uri, localName, qName);

        m_state = m_state.getParentState();

        // After the root Entitlements tag closes, m_state becomes the null parent of ST_OUT, so
        // "none" is logged in that case.
        String className = "none";
        if(m_state != null) className = m_state.getClass().getName();

        if(log.isDebugEnabled())
            log.debug("End Tag: " + qName + " Next State: " + className);
    }

    /**
     * Text always goes to whichever state is current, including whitespace between child elements
     * of a definition.
     */
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        m_state.handleCharacters(ch, start, length);
    }

    /**
     * Callers read this after the parse; zero means no unexpected tag, resolver failure or unknown
     * user function was met.
     */
    public int getErrorCount()
    {
        return m_errorCount;
    }
    
    private void incrErrorCount()
    {
        m_errorCount++;
    }

    private EntitlementRepositoryImpl getWorkingRepository()
    {
        return m_workingRepository;
    }

    //------------------------------------------------------------------------------

    //
    // Note States maintain their parent state.
    //
    static abstract class State
    {
        /**
         * SAX may deliver one run of text in several characters() calls, so the pieces accumulate
         * here until the end tag; text between a state's child elements also lands here.
         */
        private final StringBuffer m_text = new StringBuffer();
        /**
         * Passed on to each child state's constructor; the inner subclasses also reach the
         * enclosing handler's members directly.
         */
        final EntitlementSAXHandler m_handler;
        /**
         * The state that was current when this one was pushed; endElement returns to it.
         */
        private final State m_parent;

        State(EntitlementSAXHandler handler, State parent)
        {
            m_handler = handler;
            m_parent = parent;
        }

        /**
         * Called on the current state with a child's tag name and returns the state for that
         * child, normally a new one with this as its parent.
         */
        abstract State nextState(String tag);

        /**
         * Default does nothing; subclasses read their attributes here, before any of their text or
         * child elements arrive.
         */
        void handleStartTag(String uri, String localName, String qName, 
                            Attributes attributeMap)
        {
        }

        void handleEndTag(String uri, String localName, String qName)
        {
            // Example: text "\n   Admin  \n" gives handleText("Admin"), while whitespace-only text
            // gives no call at all, so indentation in the file is ignored.
            String trimMsg = m_text.toString().trim();
            if(trimMsg.length() > 0) handleText(trimMsg);
        }

        private void handleCharacters(char[] ch, int start, int length)
        {
            m_text.append(ch, start, length);
        }

        /**
         * Called at most once per element, and only with non-empty trimmed text.
         */
        void handleText(String trimmedText)
        {
        }

        /**
         * Stores the text under the Description key and the given locale, which may be null when
         * no Locale attribute was read; RoleDefState overrides this.
         */
        void addDescription(String description, Locale locale)
        {
            m_strings.addString(TAG_DESCRIPTION, locale, description);
        }

        /** Add a localized Label. */
        void addLabel(String label, Locale locale)
        {
            m_strings.addString(TAG_LABEL, locale, label);
        }

        public PseudoResourceBundle getStrings()
        {
            return m_strings;
        }

        static final String ATTR_NAME = "Name";
        static final String ATTR_LOCALE = "Locale";

        /**
         * Each state has its own bundle; Label and Description children add to their parent's
         * bundle, and definition states pass it on at their end tags.
         */
        private final PseudoResourceBundle m_strings = 
            new PseudoResourceBundle();

        /**
         * The State that preceeded the current state. A null for ST_OUT,
         * which is the only state without a parent.
         *
         * @return The State that preceeded this State.
         */
        State getParentState()
        {
            return m_parent;
        }

        /**
         * Debug string.
         *
         * @return The current state as a string.
         */
        public abstract String toString();

        /**
         * Converts a string such as en_US to a Locale. Note, only
         * tokenizes underscore, so Locale.toString() should work fine.
         *
         * @param localeString The string to convert.
         * @return The Locale corresponding to localeString.
         */
        protected Locale findLocale(final String localeString)
        {
            // Returns null for an empty string or one made only of underscores, because the
            // tokenizer then yields no token.
            Locale result = null;
            // The tokenizer skips empty tokens, so "en__X" gives Locale("en", "X"), and any tokens
            // after the third are ignored.
            StringTokenizer tok = new StringTokenizer(localeString, "_");
            if(tok.hasMoreTokens())
            {
                String lang = tok.nextToken();
                if(tok.hasMoreTokens())
                {
                    String ctry = tok.nextToken();
                    if(tok.hasMoreTokens())
                    {
                        String variant = tok.nextToken();
                        result = new Locale(lang, ctry, variant);
                    }
                    else
                    {
                        result = new Locale(lang, ctry);
                    }
                }
                else
                {
                    // A single token such as "de" becomes a Locale with that language and an empty
                    // country.
                    result = new Locale(lang, "");
                }
            }
            return result;
        }
    }

    //
    // Unexpected tags.
    //
    private class BadState extends State
    {
        public BadState(EntitlementSAXHandler handler, State parent)
        {
            super(handler, parent);
        }

        State nextState(String tag)
        {
            // Definition tags are still recognised inside an unexpected element, so their contents
            // load normally with this BadState as their parent.
            if(TAG_ENTITLEMENTS.equals(tag))
            {
                return ST_OUT;
            }
            else if(TAG_DOMAIN_DEF.equals(tag))
            {
                return new DomainDefState(m_handler, this);
            }
            else if(TAG_ROLE_DEF.equals(tag))
            {
                return new RoleDefState(m_handler, this);
            }
            else if(TAG_USER_TYPE_DEF.equals(tag))
            {
                return new UserTypeDefState(m_handler, this);
            }
            else if(TAG_USER_FUNCTION_DEF.equals(tag))
            {
                return new UserFunctionDefState(m_handler, this);
            }
            else if(TAG_PARTNER_TYPE_DEF.equals(tag))
            {
                return new PartnerTypeDefState(m_handler, this);
            }
            // Any other tag nested in an unexpected element is also a BadState, so each nested
            // unknown element adds its own error.
            return new BadState(m_handler, this);
        }

        void handleStartTag(String uri, String localName, String qName, 
                            Attributes attributeMap)
        {
            super.handleStartTag(uri, localName, qName, attributeMap);
            // incrErrorCount belongs to the enclosing handler and is reachable because BadState is
            // an inner class.
            incrErrorCount();
            log.error("Illegal Entitlement File Syntax. Unexpected Tag: \"" + 
                             qName + "\" Attributes: " + 
                             convertAttributesToString(attributeMap));
        }

        /**
         * Builds name=value pairs in attribute order for the error message; no attributes gives an
         * empty string.
         */
        private String convertAttributesToString(Attributes attributes)
        {
            StringBuffer buf = new StringBuffer();
            for(int i = 0; i < attributes.getLength(); i++)
            {
                String name = attributes.getQName(i);
                String value = attributes.getValue(i);
                buf.append(name);
                buf.append("=");
                buf.append(value);
                // The separator goes only between entries: attributes a="1" and b="2" give "a=1,
                // b=2".
                if(i < attributes.getLength() - 1) buf.append(", ");
            }
            return buf.toString();
        }

        public String toString()
        {
            return "ST_BAD";
        }
    }

    /**
     * Holds the text of a Deny element, which names a message type to deny on the enclosing role.
     */
    private class DenyState extends State
    {
        public DenyState(EntitlementSAXHandler handler, State parent)
        {
            super(handler, parent);
        }

        State nextState(String tag)
        {
            return new BadState(m_handler, this);
        }

        void handleText(String trimMsg)
        {
            // The cast holds because only RoleDefState.nextState creates a DenyState.
            RoleDefState roleDef = (RoleDefState) getParentState();
            roleDef.deny(trimMsg);
        }
        /**
         * Debug string.
         *
         * @return The current state as a string.
         */
        public String toString()
        {
            return "ST_DENY";
        }
    }

    private class DescriptionState extends State
    {
        /**
         * Stays null when the tag has no Locale attribute or findLocale returns null, and that
         * null is passed on with the text.
         */
        Locale m_locale = null;
        
        public DescriptionState(EntitlementSAXHandler handler, State parent)
        {
            super(handler, parent);
        }

        void handleStartTag(String uri, String localName, String qName, 
                            Attributes attributeMap)
        {
            // The locale is read at the start tag because the description text is only known at
            // the end tag.
            String ls = attributeMap.getValue(ATTR_LOCALE);
            if(ls != null)
            {
                m_locale = findLocale(ls);
            }
        }
        

        State nextState(String tag)
        {
            return new BadState(m_handler, this);
        }

        void handleText(String trimMsg)
        {
            // For most parents the text goes into that parent's string bundle; a RoleDefState
            // parent overrides addDescription and ignores the locale.
            getParentState().addDescription(trimMsg, m_locale);
        }

        /**
         * Debug string.
         *
         * @return The current state as a string.
         */
        public String toString()
        {
            return "ST_DESC";
        }
    }

    private class DomainDefState extends State
    {
        /**
         * Looked up in the repository at the start tag and completed by init at the end tag.
         */
        private DomainDefinitionImpl m_workingDomainDefinition = null;
        /**
         * Stays null when the resolver class could not be loaded or cast, and init then receives
         * that null.
         */
        private DomainNameResolver m_workingDomainResolver = null;
        /**
         * A HashSet, so a role listed twice in the same domain is held once.
         */
        private final Set m_workingDomainRoles = new HashSet();
        
        public DomainDefState(EntitlementSAXHandler handler, State parent)
        {
            super(handler, parent);
        }

        State nextState(String tag)
        {
            if(TAG_DESCRIPTION.equals(tag))
            {
                return new DescriptionState(m_handler, this);
            }
            else if(TAG_ROLE.equals(tag))
            {
                return new RoleState(m_handler, this);
            }
            return new BadState(m_handler, this);
        }

        void handleStartTag(String uri, String localName, String qName, 
                            Attributes attributeMap)
        {
            super.handleStartTag(uri, localName, qName, attributeMap);
            String name = attributeMap.getValue(ATTR_NAME);

            // Holds a fully qualified class name, loaded with Class.forName and built through its
            // no-argument constructor.
            final String resolverName = attributeMap.getValue("Resolver");
            // Precondition: the repository must already hold a domain definition under this Name,
            // since this state only fills in that entry and the end tag calls init on it.
            m_workingDomainDefinition = 
                (DomainDefinitionImpl)getWorkingRepository().findDomainDefinition(name);
            try
            {
                // A missing or null class name, a class without a usable no-argument constructor,
                // a class that is not a DomainNameResolver, or an exception from setDomainDef all
                // end in the catch below.
                m_workingDomainResolver = (DomainNameResolver)Class.forName(resolverName).
                    newInstance();
                m_workingDomainResolver.setDomainDef(m_workingDomainDefinition);
            }
            catch(Exception ex)
            {
                // The failure is logged and counted, and parsing goes on with this domain.
                log.error("DomainResolver instantiation on resolver: " + resolverName + ": " +
                                 ex.toString());
                incrErrorCount();
            }
        }

        void handleEndTag(String uri, String localName, String qName)
        {
            super.handleEndTag(uri, localName, qName);
            // Runs after every Role child has ended, so the role set is complete, and the bundle
            // already holds any Description children.
            m_workingDomainDefinition.init(m_workingDomainRoles, 
                                           m_workingDomainResolver, 
                                           getStrings());
        }

        /**
         * Add a role to a domain.
         *
         * @param role The Role.
         */
        void addDomainRole(Role role)
        {
            m_workingDomainRoles.add(role);
        }

        /**
         * Debug string.
         *
         * @return The current state as a string.
         */
        public String toString()
        {
            return "ST_DOMAIN_DEF";
        }
    }

    /**
     * Holds the text of a Grant element, which names a message type to grant on the enclosing
     * role.
     */
    private class GrantState extends State
    {
        String m_mt = null;
        public GrantState(EntitlementSAXHandler handler, State parent)
        {
            super(handler, parent);
        }

        State nextState(String tag)
        {
            return new BadState(m_handler, this);
        }

        void handleText(String trimMsg)
        {
            // Kept only for toString; the message type itself goes straight to the parent role
            // definition.
            m_mt = trimMsg;
            RoleDefState roleDef = (RoleDefState) getParentState();
            // The cast holds because only RoleDefState.nextState creates a GrantState.
            roleDef.grant(trimMsg);
        }

        public String toString()
        {
            return "GrantState/" + m_mt;
        }
    }

    /**
     * Reads a Label element with an optional Locale attribute and adds its text to the parent's
     * string bundle.
     */
    private class LabelState extends State
    {
        String m_label = null;
        Locale m_locale = null;

        public LabelState(EntitlementSAXHandler handler, State parent)
        {
            super(handler, parent);
        }

        State nextState(String tag)
        {
            return new BadState(m_handler, this);
        }

         void handleStartTag(String uri, String localName, String qName, 
                             Attributes attributeMap)
         {
             String ls = attributeMap.getValue(ATTR_LOCALE);
             if(ls != null)
             {
                 m_locale = findLocale(ls);
             }
         }

        void handleText(String trimmedText)
        {
            // Kept only for toString; no state overrides addLabel, so the label always lands in
            // the parent's bundle under the Label key.
            m_label = trimmedText;
            getParentState().addLabel(m_label, m_locale);
        }

        public String toString()
        {
            return "LabelState/" + m_label;
        }
    }

    /**
     * Collects the roles inside a MandatoryRoleSet and forwards each one to the enclosing user
     * type definition.
     */
    private class MandatorySetState extends State
    {
        public MandatorySetState(EntitlementSAXHandler handler, State parent)
        {
            super(handler, parent);
        }

        State nextState(String tag)
        {
            if(TAG_ROLE.equals(tag))
            {
                return new RoleState(m_handler, this);
            }
            return new BadState(m_handler, this);
        }

        public String toString()
        {
            return "MandatorySetState";
        }

        public void addMandatoryRole(Role role)
        {
            // The cast holds because only UserTypeDefState.nextState creates a MandatorySetState.
            UserTypeDefState userTypeDefState =
                (UserTypeDefState) getParentState();
            userTypeDefState.addMandatoryRole(role);
        }
    }

    //
    // Out of Entitlements.
    //
    private class OutState extends State
    {
        /**
         * Used only for ST_OUT, the root state with no parent.
         */
        private OutState(EntitlementSAXHandler handler)
        {
            super(handler, null);
        }

        public OutState(EntitlementSAXHandler handler, State parent)
        {
            super(handler, parent);
        }

        /**
         * Defines which elements may appear at top level, directly inside Entitlements; anything
         * else becomes a BadState.
         */
        State nextState(String tag)
        {
            if(TAG_DOMAIN_DEF.equals(tag))
            {
                return new DomainDefState(m_handler, this);
            }
            else if(TAG_ENTITLEMENTS.equals(tag))
            {
                // Entitlements returns this shared root state itself rather than pushing a child,
                // so the root element's end tag pops to the null parent.
                return ST_OUT;
            }
            else if(TAG_PARTNER_TYPE_DEF.equals(tag))
            {
                return new PartnerTypeDefState(m_handler, this);
            }
            else if(TAG_ROLE_DEF.equals(tag))
            {
                return new RoleDefState(m_handler, this);
            }
            else if(TAG_USER_FUNCTION_DEF.equals(tag))
            {
                return new UserFunctionDefState(m_handler, this);
            }
            else if(TAG_USER_TYPE_DEF.equals(tag))
            {
                return new UserTypeDefState(m_handler, this);
            }
            return new BadState(m_handler, this);
        }

        public String toString()
        {
            return "OutState";
        }
    }

    /**
     * Builds a new partner type from its Name attribute, its UserType references and its labels
     * and descriptions, and registers it at the end tag.
     */
    private class PartnerTypeDefState extends State
    {
        private String m_name = null;
        /**
         * A LinkedList, so user types keep document order and duplicates are kept.
         */
        private final List m_userTypes = new LinkedList();

        public PartnerTypeDefState(EntitlementSAXHandler handler, State parent)
        {
            super(handler, parent);
        }

        void handleStartTag(String uri, String localName, String qName, 
                            Attributes attributeMap)
        {
            super.handleStartTag(uri, localName, qName, attributeMap);
            m_name = attributeMap.getValue(ATTR_NAME);
        }

        /**
         * This override skips super.handleEndTag; text placed directly inside the element is never
         * handed to handleText.
         */
        void handleEndTag(String uri, String localName, String qName)
        {
            EntitlementRepositoryImpl workingRepository =
                getWorkingRepository();
            // Unlike domains, roles and user types, a partner type is not looked up first: a new
            // object is created and added under its Name.
            PartnerType partnerType = 
                new PartnerTypeImpl(m_name, getStrings(), m_userTypes);
            workingRepository.addPartnerType(m_name, partnerType);
        }

        State nextState(String tag)
        {
            if(TAG_USER_TYPE.equals(tag))
            {
                return new UserTypeState(m_handler, this);
            }
            else if(TAG_LABEL.equals(tag))
            {
                return new LabelState(m_handler, this);
            }
            else if(TAG_DESCRIPTION.equals(tag))
            {
                return new DescriptionState(m_handler, this);
            }
            return new BadState(m_handler, this);
        }

        /**
         * Called by a UserTypeState child once its text has been looked up as a user type.
         */
        public void addUserType(UserType userType)
        {
            m_userTypes.add(userType);
        }

        public String toString()
        {
            return "PartnerTypeDefState/" + m_name;
        }
    }

    /**
     * Completes a formal role that the repository already holds under the Name attribute, applying
     * its Grant, Deny and Description children.
     */
    private class RoleDefState extends State
    {
        String m_name = null;
        private FormalRoleImpl m_workingRoleDefinition = null;

        public RoleDefState(EntitlementSAXHandler handler, State parent)
        {
            super(handler, parent);
        }

        State nextState(String tag)
        {
            if(TAG_DESCRIPTION.equals(tag))
            {
                return new DescriptionState(m_handler, this);
            }
            else if(TAG_GRANT.equals(tag))
            {
                return new GrantState(m_handler, this);
            }
            else if (TAG_DENY.equals(tag))
            {
                return new DenyState(m_handler, this);
            }
            return new BadState(m_handler, this);
        }

        void handleStartTag(String uri, String localName, String qName, 
                            Attributes attributeMap)
        {
            super.handleStartTag(uri, localName, qName, attributeMap);
            m_name = attributeMap.getValue(ATTR_NAME);
            // Precondition: the repository must already hold a formal role under this Name, since
            // the end tag calls init on what is returned here.
            m_workingRoleDefinition = (FormalRoleImpl)
                getWorkingRepository().findFormalRole(m_name);
        }

        void handleEndTag(String uri, String localName, String qName)
        {
            super.handleEndTag(uri, localName, qName);
            // init runs only after every Grant, Deny and Description child has been applied to the
            // role.
            m_workingRoleDefinition.init();
        }

        public String toString()
        {
            return "RoleDefState/" + m_name;
        }

        void addDescription(String description, Locale locale)
        {
            // Only the text reaches the role; the locale is dropped and this state's string bundle
            // stays without a description.
            m_workingRoleDefinition.setDescription(description);
        }

        void grant(final String messageType)
        {
            m_workingRoleDefinition.grant(messageType);
        }

        void deny(final String messageType)
        {
            m_workingRoleDefinition.deny(messageType);
        }
    }

    //
    // Role reference inside a domain, user type, mandatory role set or
    // user function mapping.
    //
    private class RoleState extends State
    {
        /**
         * Kept only for toString.
         */
        String m_roleName = null;

        public RoleState(EntitlementSAXHandler handler, State parent)
        {
            super(handler, parent);
        }

        State nextState(String tag)
        {
            return new BadState(m_handler, this);
        }

        /**
         * The text is a role name looked up among formal roles; the result is handed to the parent
         * as it comes back from the repository.
         */
        void handleText(String trimMsg)
        {
            m_roleName = trimMsg;

            Role role = 
                getWorkingRepository().findFormalRole(m_roleName);

            // RoleState is created only by these four parent types' nextState methods, so one
            // branch always applies.
            State lastState = getParentState();
            if(lastState instanceof DomainDefState)
            {
                DomainDefState domainDefState = (DomainDefState) lastState;
                domainDefState.addDomainRole(role);
            }
            else if(lastState instanceof UserTypeDefState)
            {
                UserTypeDefState userTypeDefState =
                    (UserTypeDefState)lastState;
                userTypeDefState.addAssignableRole(role);
            }
            else if(lastState instanceof MandatorySetState)
            {
                MandatorySetState mandatorySetState = (MandatorySetState)
                    lastState;
                // A mandatory role goes through the MandatorySetState to the user type definition
                // above it and does not also become an assignable role.
                mandatorySetState.addMandatoryRole(role);
            }
            else if(lastState instanceof UserFunctionMappingState)
            {
                UserFunctionMappingState userFunctionMappingState = (UserFunctionMappingState) lastState;
                userFunctionMappingState.addRole(role);
            }
        }

        public String toString()
        {
            return "RoleState/" + m_roleName;
        }
    }

    /**
     * Builds a new user function from its Name attribute and its labels and descriptions, and
     * registers it at the end tag.
     */
    private class UserFunctionDefState extends State
    {
        private String m_name = null;

        public UserFunctionDefState(EntitlementSAXHandler handler, State parent)
        {
            super(handler, parent);
        }

        State nextState(String tag)
        {
            if(TAG_DESCRIPTION.equals(tag))
            {
                return new DescriptionState(m_handler, this);
            }
            else if(TAG_LABEL.equals(tag))
            {
                return new LabelState(m_handler, this);
            }
            return new BadState(m_handler, this);
        }

        void handleStartTag(String uri, String localName, String qName, 
                            Attributes attributeMap)
        {
            m_name = attributeMap.getValue(ATTR_NAME);
        }

        void handleEndTag(String uri, String localName, String qName)
        {
            EntitlementRepositoryImpl workingRepository =
                getWorkingRepository();
            // Created at the end tag, so the bundle already holds the Label and Description
            // children; the function becomes findable only from this point on.
            UserFunctionImpl userFunction =
                new UserFunctionImpl(m_name, getStrings());
            workingRepository.addUserFunction(m_name, userFunction);
        }

        public String toString()
        {
            return "UserFunctionDefState/" + m_name;
        }
    }

    /**
     * Links a user function, found by its Name attribute, to roles inside a user type definition
     * and hands the link to that definition.
     */
    private class UserFunctionMappingState extends State
    {
        /**
         * Stays null when no user function with the given name was found, which turns the rest of
         * this state into no-ops.
         */
        private UserFunctionMap m_mapping = null;
        private String m_functionName = null;
        
        public UserFunctionMappingState(EntitlementSAXHandler handler, State parent)
        {
            super(handler, parent);
        }

        State nextState(String tag)
        {
            if(TAG_DESCRIPTION.equals(tag))
            {
                return new DescriptionState(m_handler, this);
            }
            else if(TAG_ROLE.equals(tag))
            {
                return new RoleState(m_handler, this);
            }
            return new BadState(m_handler, this);
        }

        void handleStartTag(String uri, String localName, String qName, 
                            Attributes attributeMap)
        {
            m_functionName = attributeMap.getValue(ATTR_NAME);
            // Functions are registered only at a UserFunctionDefinition end tag, so one defined
            // later in the document is not yet found by this lookup.
            UserFunction userFunction =
                m_workingRepository.findUserFunction(m_functionName);
            if(userFunction == null)
            {
                log.error("UserFunctionMap, \"" + m_functionName + 
                             "\" has no corresponding UserFunctionDef, ignoring.");
                incrErrorCount();
            }
            else
            {
                // The bundle passed in is this state's own; any Description children add to it
                // after this point.
                m_mapping = new UserFunctionMap(userFunction, getStrings());
            }
        }

        void handleEndTag(String uri, String localName, String qName)
        {
            // An unresolved mapping was already reported and is skipped.
            if(m_mapping == null) return;
            // The cast holds because only UserTypeDefState.nextState creates a
            // UserFunctionMappingState.
            UserTypeDefState userTypeDefState =
                (UserTypeDefState) getParentState();
            userTypeDefState.addUserFunctionMapping(m_mapping);
        }

        void addRole(Role role)
        {
            // Roles of an unresolved mapping are dropped without a further error; the error was
            // counted once at the start tag.
            if(m_mapping == null) return;
            m_mapping.addRole(role);
        }

        public String toString()
        {
            return "UserFunctionMappingState/" + m_functionName;
        }
    }

    /**
     * Completes a user type that the repository already holds under the Name attribute, gathering
     * assignable roles, mandatory roles, function mappings and strings.
     */
    private class UserTypeDefState extends State
    {
        private UserTypeImpl m_workingUserType = null;
        /**
         * A HashSet, so a role both listed directly and reached through a mapping is held once.
         */
        private final Set m_assignableRoles = new HashSet();
        private final Set m_mandatoryRoles = new HashSet();
        /**
         * A LinkedList in document order; mappings whose user function was not found never reach
         * it.
         */
        private final List m_userFunctionMappings = new LinkedList();
        private String m_name;

        public UserTypeDefState(EntitlementSAXHandler handler, State parent)
        {
            super(handler, parent);
        }

        State nextState(String tag)
        {
            if(TAG_DESCRIPTION.equals(tag))
            {
                return new DescriptionState(m_handler, this);
            }
            else if(TAG_LABEL.equals(tag))
            {
                return new LabelState(m_handler, this);
            }
            else if(TAG_MANDATORY_ROLES.equals(tag))
            {
                return new MandatorySetState(m_handler, this);
            }
            else if(TAG_ROLE.equals(tag))
            {
                return new RoleState(m_handler, this);
            }
            else if(TAG_USER_FUNCTION_MAP.equals(tag))
            {
                return new UserFunctionMappingState(m_handler, this);
            }
            return new BadState(m_handler, this);
        }

        void handleStartTag(String uri, String localName, String qName, 
                            Attributes attributeMap)
        {
            super.handleStartTag(uri, localName, qName, attributeMap);
            m_name = attributeMap.getValue(ATTR_NAME);
            // Precondition: the repository must already hold a user type under this Name, since
            // the end tag calls init on it.
            m_workingUserType = (UserTypeImpl)
                getWorkingRepository().findUserType(m_name);
        }

        void handleEndTag(String uri, String localName, String qName)
        {
            super.handleEndTag(uri, localName, qName);
            // Runs after every child has ended, so each mapping has already merged its roles into
            // the assignable set.
            m_workingUserType.init(m_assignableRoles, 
                                   m_mandatoryRoles, 
                                   m_userFunctionMappings, 
                                   getStrings());
        }

        void addAssignableRole(Role role)
        {
            m_assignableRoles.add(role);
        }

        void addMandatoryRole(Role role)
        {
            m_mandatoryRoles.add(role);
        }

        public String toString()
        {
            return "UserTypeDef/" + m_name;
        }

        /**
         * Called at a mapping's end tag, once its Role children have all been added to it.
         */
        public void addUserFunctionMapping(UserFunctionMap mapping)
        {
            m_userFunctionMappings.add(mapping);
            // The mapping's roles also become assignable: a type listing role A directly with a
            // mapping of roles A and B ends with assignable roles {A, B}.
            Collection roles = mapping.getRoles();
            Iterator iterator = roles.iterator();
            while(iterator.hasNext())
            {
                Role role = (Role) iterator.next();
                m_assignableRoles.add(role);
            }
        }
    }

    /**
     * Reads a UserType reference inside a partner type definition and adds the matching user type
     * to it.
     */
    private class UserTypeState extends State
    {
        final String m_userTypeName = null;

        public UserTypeState(EntitlementSAXHandler handler, State parent)
        {
            super(handler, parent);
        }

        State nextState(String tag)
        {
            return new BadState(m_handler, this);
        }

        void handleText(String trimmedText)
        {
            // The cast holds because only PartnerTypeDefState.nextState creates a UserTypeState.
            PartnerTypeDefState partnerTypeDefState =
                (PartnerTypeDefState) getParentState();
            // The text is a user type name, and whatever the repository returns for it is added to
            // the partner type's list.
            UserType userType = m_workingRepository.findUserType(trimmedText);
            partnerTypeDefState.addUserType(userType);
        }

        public String toString()
        {
            return "UserType/" + m_userTypeName;
        }
    }

    /**
     * One shared root state; every Entitlements tag returns this same object, whose parent is
     * null.
     */
    private final State ST_OUT = new OutState(this);

    /**
     * Declared after ST_OUT because instance fields initialise in textual order; above it, m_state
     * would start as null.
     */
    private State m_state = ST_OUT;
}
