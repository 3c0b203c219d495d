package com.selnolia.dispatchAuthorization;

import com.selnolia.api.dispatchAuthorization.Role;
import com.selnolia.api.messageType.MTContentNode;

public abstract class RoleImpl implements Comparable, Role {

	public abstract String getRoleName();
	public abstract boolean isMessageEntitled(final MTContentNode message);

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int /*compareTo returns negative, zero, or positive */ compareTo(final Object o) {
		// Roles order by reversed name, so "a.Admin" sorts on "Admin" first. Roles with equal
		// names compare as 0.
		if (o instanceof Role)
		{
			// This can get expensive for often-compared Roles.
			return reverse(getRoleName()).compareTo(reverse(((Role) o).getRoleName()));
		}
		else
		{
			throw new ClassCastException("Comparing " + toString() + " to " + o);
		}
	}

	/**
	 * Reverse the internal elements of a RoleName
	 * e.g. Turn "Hello.World" into
	 *      "World.Hello"
	 * (for the purpose of alphabetizing Roles)
	 * @param s String of form "[PackageName.]ClassName"
	 * @return reversed String of form "ClassName[.PackageName]"
	 */
	static String reverse (final String s)
	{
		// Only the last dot splits: "a.b.c" becomes "c.a.b". A name with no dot, or with its last
		// dot at the start or end, is returned unchanged.
		String reversedString = s;		// Default
		int ix = s.lastIndexOf('.');
		
		// A-Ha, we have a package name
		if (ix > 0 && ix < s.length() - 1)
		{
			reversedString = s.substring(ix+1) + '.' + s.substring(0,ix);
		}
		return reversedString;
	}
}
