package com.callatix.dbank.model;

/**
 * A user of the tenant as the tenant user list gives it; the fields are those of DataInfo.
 */
public class TenantUser extends DataInfo {
}
