/*
 * Stand-in for the platform module com.melnelor.dcc.realm, which no registry serves: the HQL condition
 * that keeps the rows of the given realms.
 */
package com.melnelor.dcc.realm;

public final class RealmFilter {

	private RealmFilter() {
	}

	/**
	 * "" for no realm, else " and realmGuid in ('a','b')" with each quote in a guid doubled.
	 */
	public static String toCondition(String[] realmGuids) {
		if (realmGuids == null || realmGuids.length == 0) {
			return "";
		}
		StringBuilder condition = new StringBuilder(" and realmGuid in (");
		for (int i = 0; i < realmGuids.length; i++) {
			condition.append(i == 0 ? "'" : ",'").append(realmGuids[i].replace("'", "''")).append("'");
		}
		return condition.append(")").toString();
	}
}
