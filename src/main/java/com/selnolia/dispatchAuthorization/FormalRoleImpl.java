package com.selnolia.dispatchAuthorization;

import com.selnolia.api.dispatchAuthorization.FormalRole;
import com.selnolia.api.exception.SelnoliaRuntimeException;
import com.selnolia.api.messageType.MTContentNode;
import com.selnolia.api.messageType.MessageGroup;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.regexp.RE;
import org.apache.regexp.RECompiler;
import org.apache.regexp.REProgram;
import org.apache.regexp.RESyntaxException;

public class FormalRoleImpl extends RoleImpl implements FormalRole {
    private static final Logger log = LogManager.getLogger(FormalRoleImpl.class);
	/**
	 * Compiled once per class. If compilation fails this stays null, and every later
	 * computeRegularExpression call throws.
	 */
	private static REProgram m_rolePatternValidationProgram = null;
	static {
		try {
			// Note, could relax this a little to allow brackets, for instance
			// for Selnolia.*[Tt]ech, but this kind of thing seems like a bad idea.
			RECompiler compiler = new RECompiler();
			m_rolePatternValidationProgram = compiler.compile("^[^*]*(\\*[^*]*)*$");
		} catch (RESyntaxException ex) {
			log.error("RECompiler error: " + ex.toString());
		}
	}

	private final String m_roleString;
	private boolean m_initialized = false;
	private Map/*String name, Boolean isGranted*/ m_entitlementTable = new HashMap();
	/**
	 * Transient, so a deserialized copy has no matcher; that works only because readResolve
	 * returns the repository's instance instead.
	 */
	private transient REProgram m_roleMatcher = null;
    private String m_description = null;

	FormalRoleImpl(final String roleString) {
		m_roleString = roleString;
	}
	
	/**
	 * Must run before isRolePatternMatch. m_initialized becomes true only after the pattern
	 * compiles.
	 */
	public void init() {
		try {
			RECompiler compiler = new RECompiler();
			m_roleMatcher = compiler.compile(computeRegularExpression(m_roleString));
			m_initialized = true;
		} catch (RESyntaxException ex) {
			throw new SelnoliaRuntimeException("Bad path pattern syntax found while initializing role definition: "
					 + m_roleString, ex);
		}
	}

	public boolean isInitialized() {
		return m_initialized;
	}

	/**
	 * Turns a role pattern into an anchored regex. Each '*' must match one or more printable
	 * characters. Only '.' is escaped, so other regex characters keep their meaning. Example:
	 * "Selnolia.*" becomes "^Selnolia\.([:print:]+)$".
	 */
	static String computeRegularExpression(final String rolePattern) {
		if (m_rolePatternValidationProgram == null) {
			throw new SelnoliaRuntimeException("PATH RE failure");
		}
		RE rolePatternRE = new RE(m_rolePatternValidationProgram);
		boolean matches = rolePatternRE.match(rolePattern);
		if (!matches) {
			throw new SelnoliaRuntimeException("Match failed trying to create rolePattern RE: " + rolePattern);
		}
		StringBuffer buf = new StringBuffer("^");
		for (int i = 0; i < rolePattern.length(); i++) {
			char c = rolePattern.charAt(i);
			// * becomes a run of printable characters; other characters pass through
			if (c == '*') {
				buf.append("([:print:]+)");
			} else if (c == '.') {
				// Note, this has to be a regex, but dot is special in regexes.
				buf.append("\\.");
			} else {
				buf.append(c);
			}
		}
		buf.append('$');
		return buf.toString();
	}

	/**
	 * Any runtime failure counts as no match. Building the log message rebuilds the pattern text,
	 * which throws if the validation program is null.
	 */
	public boolean isRolePatternMatch(final String roleName) {
		try {
			RE re = new RE(m_roleMatcher);
			return re.match(roleName);
        } catch (RuntimeException e) {
            String msg = "RolePatternMatch error. roleName=\"" + roleName
                    + "\" m_rolePattern=\"" + computeRegularExpression(m_roleString)
                    + "\"";
            log.error(msg, e);
			return false;
		}
	}

	/**
	 * A later grant or deny for the same name replaces the earlier one.
	 */
	void grant(final String messageGroupName) {
		m_entitlementTable.put(messageGroupName, new Boolean(true));
	}

	void deny(final String messageGroupName) {
		m_entitlementTable.put(messageGroupName, new Boolean(false));
	}

	public String getRoleName() {
		return m_roleString;
	}

	Collection getMTNodeNames() {
		return m_entitlementTable.keySet();
	}

	/**
	 * The nearest entry wins, so a deny on a node overrides a grant on any ancestor. A node with
	 * no entry anywhere up to the root is not entitled.
	 */
	public boolean isMessageEntitled(MTContentNode message) {
		String name = message.getName();
		Boolean isGrant = (Boolean)m_entitlementTable.get(name);
		if (isGrant != null) {
			return isGrant.booleanValue();
		} else {
			MessageGroup parent = message.getParent();
			if (parent != null) {
				// Keep walking up until we reach the top or find an entry
				return isMessageEntitled(parent);
			} else {
				// If neither we have an entry, nor do our parents, then there
				// is no grant.
				return false;
			}
		}
	}

	/**
	 * After deserialization, replace this object with the instance
	 * maintained by the entitlement repository.
	 * @return an object to serve in place of this one.
	 */
	private Object readResolve() {
		return EntitlementRepositoryImpl.getEntitlementRepository().findFormalRole(m_roleString);
	}

    public void setDescription(String description){
        m_description = description;
    }

    public String getDescription(){
        return m_description;
    }

	public String toString() {
		StringBuffer buf = new StringBuffer("<FormalRole RoleName=\"");
		buf.append(getRoleName());
		buf.append("\">");
		for (Iterator iterator = m_entitlementTable.keySet().iterator(); iterator.hasNext();) {
			String messageGroupName = (String) iterator.next();
			buf.append("<Entry Name=\"");
			buf.append(messageGroupName);
			buf.append("\" IsGrant=\"");
			buf.append(m_entitlementTable.get(messageGroupName).toString());
			buf.append("\">");
		}
		buf.append("</FormalRole>");
		return buf.toString();
	}

	/**
	 * Returns the live table, so changes made through it affect isMessageEntitled.
	 */
	public Map getEntitlementTable()
	{
		return m_entitlementTable;
	}

}
