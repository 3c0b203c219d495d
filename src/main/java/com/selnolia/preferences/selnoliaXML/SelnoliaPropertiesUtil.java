/*
 * Translates old-style property tokens into newer preference keys and writes them through a
 * PreferencesSetter. createSelnoliaPropertiesMap builds a token-to-key-list table.
 * importSelnoliaProperty skips DB_TYPE, then tries to treat the token as a data-source setting for
 * the given database type, and otherwise writes the value to every key listed for the token.
 * Data-source tokens such as ORACLE_URL or ORACLE_SALES_PASSWORD become
 * DataServices.DataSource.<name>.<field> keys, and a URL token also writes that source's sub type
 * and data service. importSelnoliaPropertyDbType writes the general data-service settings derived
 * from a database type.
 */
package com.selnolia.preferences.selnoliaXML;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/* SelnoliaPropertiesUtil.java.
 *	Utility class for convering selnolia properties format to new format.
 *
 */


public class SelnoliaPropertiesUtil {

    private static final Logger log = 
    LogManager.getLogger(SelnoliaPropertiesUtil.class);

    public SelnoliaPropertiesUtil() {
    }

    /** Create the old selnolia properties token -> key map.
     * @return java.util.Map, compatiblity map
     */

    public static Map createSelnoliaPropertiesMap() {
         // Tokens mapped to null have no new key; importSelnoliaProperty treats a null list like
         // an unknown token and writes nothing for it.
         Map map = new HashMap();
	 List list = null;

	 createAnalyzerMap(map);
	 createCampaignMap(map);
	 createColorMap(map);

	 list = null;
	 map.put("container.name", list);

	 createCronMap(map); 
	 createDB2Map(map);

	 list = null;
	 map.put("debs.version", list);
	 
	 createDebugMap(map);
	 createLocaleMap(map);

	 list = new ArrayList();
	 list.add("C3_Invoices.InvoiceEmailTemplates.invoiceEmailReceiver");
	 map.put("INVOICE_RECIPIENT", list);	 

	 list = new ArrayList();
	 list.add("C3_Commerce_Manager.General.jetspeedServer");
	 map.put("JETSPEED_SERVER", list);

	 createLeadMap(map);
	 createODBCMap(map);
	 createOracleMap(map);

	 createMSSQLJDBCMap(map);
	 
	 list = null;
	 map.put("PARTNER", list);

	 list = new ArrayList();
	 list.add("C3_Orders.CSREmailAddressForRFQ");
	 map.put("RFQ_RECIPIENT", list);

	 createSMTPMap(map);
	 return map;
    }

    /**
     * ANALYZER_DIRECTORY lists two keys, so one old value sets both the directory name and the
     * link directory.
     */
    protected static void createAnalyzerMap(Map map) {
	 List list = new ArrayList();
	 list.add("MarketplaceAnalyzer.AnalyzerDBConnection");
	 map.put("ANALYZER_DB_CONNECTION", list);

	 list = new ArrayList();
	 list.add("MarketplaceAnalyzer.AnalyzerDirectoryName");
	 list.add("MarketplaceAnalyzer.AnalyzerLinkDirectory");
	 map.put("ANALYZER_DIRECTORY", list);

	 list = new ArrayList();
	 list.add("MarketplaceAnalyzer.AnalyzerMessageUrl");
	 map.put("ANALYZER_MESSAGE_URL", list);

	 list = new ArrayList();
	 list.add("MarketplaceAnalyzer.AnalyzerServerPassword");
	 map.put("ANALYZER_PASSWORD", list);

	 list = new ArrayList();
	 list.add("MarketplaceAnalyzer.AnalyzerServletUrl");
	 map.put("ANALYZER_SERVLET_URL", list);

	 list = new ArrayList();
	 list.add("MarketplaceAnalyzer.AnalyzerServerUsername");
	 map.put("ANALYZER_USERNAME", list);
    }

    protected static void createCampaignMap(Map map) {
	 List list = new ArrayList();
	 list.add("C3_Campaigns.CampaignsEmailSender");
	 map.put("CAMPAIGN_SENDER", list);

	 list = new ArrayList();
	 list.add("C3_Campaigns.CampaignSMTPServer");
	 map.put("CAMPAIGN_SMTP_HOST", list);
    }

    protected static void createColorMap(Map map) {
	// Every color token maps to null, so these values are dropped on import.
	List list = null;
	map.put("COLOR_ALTERNATE_ROW_CSR", list);	
	map.put("COLOR_ALTERNATE_ROW_CUSTOMER", list);
	map.put("COLOR_CSR", list);
	map.put("COLOR_CSR_TABLE_LABEL", list);
	map.put("COLOR_CSR_WIDGET", list);
	map.put("COLOR_CSR_WIDGET_HEADER", list);
	map.put("COLOR_CUSTOMER", list);
	map.put("COLOR_CUSTOMER_TABLE_LABEL", list);
	map.put("COLOR_CUSTOMER_WIDGET", list);
	map.put("COLOR_CUSTOMER_WIDGET_HEADER", list);
    }

    protected static void createCronMap(Map map) {
	List list = null;
	map.put("CRON_APPS", list);
	list = new ArrayList();
	list.add("Cron.cronMsgURL");
	map.put("CRON_MSG_URL", list);
    }

    protected static void createDB2Map(Map map) {
	// When dbType is DB2, importSelnoliaPropertyDataSource consumes DB2_URL, DB2_USERNAME and
	// DB2_PASSWORD before this table is read; DB2_DATABASE matches no suffix there and still ends
	// here with nothing written.
	List list = null;
	map.put("DB2_DATABASE", list);	
	map.put("DB2_PASSWORD", list);
	map.put("DB2_URL", list);
	map.put("DB2_USERNAME", list);	
    }

    protected static void createDebugMap(Map map) {
	List list = new ArrayList();
	list.add("Debug.packageFlags");
	map.put("DEBUG_FLAGS", list);

	 list = new ArrayList();
	 list.add("Debug.level");
	 map.put("DEBUG_LEVEL", list);
    }

    protected static void createLocaleMap(Map map) {
 	 List list = new ArrayList();
	 list.add("I18N.General.defaultSystemLocale");
	 map.put("DEFAULT_LOCALE", list);
    }

    protected static void createLeadMap(Map map) {
	 List list = new ArrayList();
	 list.add("C3_LeadMgmt.LeadMgmtEmailRecipient");
	 map.put("LEADS_RECIPIENT", list);

	 list = new ArrayList();
	 list.add("C3_LeadMgmt.LeadMgmtEmailSender");
	 map.put("LEADS_SENDER", list);
    }

    protected static void createODBCMap(Map map) {
	List list = null;
	map.put("ODBC_DATABASE", list);	
	map.put("ODBC_PASSWORD", list);

	map.put("ODBC_URL", list);
	map.put("ODBC_USERNAME", list);	
    }

    protected static void createMSSQLJDBCMap(Map map) {
	List list = null;
	map.put("MSSQLJDBC_DATABASE", list);	
	map.put("MSSQLJDBC_PASSWORD", list);
	map.put("MSSQLJDBC_URL", list);
	map.put("MSSQLJDBC_USERNAME", list);
	map.put("MSSQLJDBC_ODBCDSN", list);
    }
    
    protected static void createOracleMap(Map map) {
	List list = null;

	map.put("ORACLE_ADMIM", list);
	map.put("ORACLE_DATABASE", list);	
	map.put("ORACLE_PASSWORD", list);
	map.put("ORACLE_URL", list);
	map.put("ORACLE_USERNAME", list);	
    }

    /**
     * Each SMTP token fans out to several keys, so one host, recipient or sender value lands in
     * the general setting and in the cart-aging settings alike.
     */
    protected static void createSMTPMap(Map map) {
	 List list = new ArrayList();
	 list.add("C3_Commerce_Manager.SMTP.SMTPHost");
	 list.add("cartAging.openShoppingCart.SMTP.host");
	 list.add("cartAging.openShoppingCart.SMTP.SMTPHost");
	 list.add("cartAging.templateShoppingCart.SMTP.host");
	 map.put("SMTP_HOST", list);

	 list = new ArrayList();
	 list.add("C3_Commerce_Manager.SMTP.SMTPRecipient");
	 list.add("cartAging.openShoppingCart.SMTP.to");
	 list.add("cartAging.templateShoppingCart.SMTP.to");
	 map.put("SMTP_RECIPIENT", list);

	 list = new ArrayList();
	 list.add("C3_Commerce_Manager.General.EmailSenderName");
	 list.add("C3_Commerce_Manager.SMTP.SMTPSender");
	 list.add("cartAging.openShoppingCart.SMTP.from");
	 list.add("cartAging.templateShoppingCart.SMTP.from");
	 map.put("SMTP_SENDER", list);
    }	 

    public static void importSelnoliaPropertyDbType(String token, String value, String compatiblityMapKey, PreferencesSetter setter) {

	String str = value;

	// The token parameter is reassigned before it is read, so its incoming value has no effect on
	// what is written.
	token = "DataServices.DataSource.MESSAGE.DataService";
	setter.set(token, "LocalDataService");
	token = "DataServices.General.DsDataSources";

	// compatiblityMapKey is joined directly to the file name with no separator; for example,
	// "conf/" gives "conf/DataSources.xml" and later "conf/KeyGenerators.xml".
	str = compatiblityMapKey + "DataSources.xml";
	setter.set(token, str);
	token = "DataServices.General.DsKeyGenerators";

	str = compatiblityMapKey + "KeyGenerators.xml";
	setter.set(token, str);

	token = "DataServices.General.JdbcDriver1";
	// value is the database type name; an ODBC or unrecognised type writes an empty driver class.
	setter.set(token, toJdbcDriver1(value));
    }

    /**
     * Matches the database type case-insensitively to a JDBC driver class name; ODBC and any
     * unrecognised type both give the empty string, and a null str throws NullPointerException.
     */
    private static String toJdbcDriver1(String str) {
	String rv = "";
	if (str.compareToIgnoreCase("oracle") == 0)
	    rv = "oracle.jdbc.driver.OracleDriver";
	else	
        if (str.compareToIgnoreCase("odbc") == 0)		
	    rv = "";
	else
	if (str.compareToIgnoreCase("mssqljdbc") == 0)
	    rv = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
	else
	if (str.compareToIgnoreCase("db2") == 0)
	    rv = "com.ibm.db2.jcc.DB2Driver";

	return rv;
    }

   /**
    * ODBC and MSSQLJDBC both map to "MS", and anything unrecognised falls back to "ORACLE", the
    * same as an explicit oracle type.
    */
   private static String toSrvcSubType(String str) {
	String rv = "ORACLE";

	if (str.compareToIgnoreCase("oracle") == 0)
	    rv = "ORACLE";
	else	
        if (str.compareToIgnoreCase("odbc") == 0)		
	    rv = "MS";
	else
	if (str.compareToIgnoreCase("mssqljdbc") == 0)
	    rv = "MS";
	else
	if (str.compareToIgnoreCase("db2") == 0)
	    rv = "DB2";
	else
	    rv = "ORACLE";

	return rv;
    }
    
    /**
     * @return boolean - true if selnoliaProperty has been handled.
     */
   protected static boolean importSelnoliaPropertyDataSource(String token, String value, String dbType, PreferencesSetter setter) {

	if(log.isDebugEnabled())
	    log.debug("importSelnoliaPropertyDataSource: " + token + " " + value);

	boolean rv = false; // No value yet.

	// Only dbType is upper-cased; the token is compared case-sensitively, so dbType "oracle"
	// matches ORACLE_URL but not oracle_url.
	String sdbType = dbType.toUpperCase();

	// Tokens for another database type skip this block and return false, leaving them to the table
	// lookup in importSelnoliaProperty.
	if (token.startsWith(sdbType + "_")) {
		String key = null; // key is "ENTERPRISE" or other data source

		if (token.endsWith("_URL")) { //	DB2_URL, ODBC_URL, ORACLE_URL
			// Only a URL token calls doOtherDataSourceSettings, so a source's SrvcSubType and
			// DataService are written once per URL token and not for its username or password.
			key = getDataSourceName(sdbType, token, "_URL");
			doOtherDataSourceSettings(sdbType, key, setter);
			token = getDataSourceUrlName(sdbType, token);
    		} else
		if (token.endsWith("_USERNAME")) { //	DB2_USERNAME, ODBC_USERNAME ORACLE_USERNAME
			token = getDataSourceUserIdName(sdbType, token);
    		} else
		if (token.endsWith("_PASSWORD")) { //	DB2_PASSWORD, ODBC_PASSWORD, ORACLE_PASSWORD
			token = getDataSourcePasswordName(sdbType, token);
    		} else
		if (token.endsWith("_ENCRYPTED")) { //	DB2_ENCRYPTED, ODBC_ENCRYPTED, ORACLE_ENCRYPTED
			token = getDataSourceEncryptedName(sdbType, token);
    		} else {
			// Any other suffix, for example ORACLE_DATABASE, clears both fields so nothing is
			// written and false is returned, passing the token on to the compatibility table.
			token = null;
			value = null;
    		}

		// A null value also gives false, even for a recognised suffix.
		if( token != null && value != null) {
		    setter.set(token, value);
		    rv = true;
		}
	    }
	
	return rv;
    }

    private static void doOtherDataSourceSettings(String dbType, String dataSourceName, PreferencesSetter setter) {
	if(log.isDebugEnabled())
	    log.debug("> doOtherDataSourceSettings, dbType=" + dbType + ", dataSourceName=" + dataSourceName);

	String token = "DataServices.DataSource." + dataSourceName + ".SrvcSubType";
	if(log.isDebugEnabled())
	    log.debug("> doOtherDataSourceSettings, setting name=" + token);

	setter.set(token, toSrvcSubType(dbType));
	String str = "JdbcService"; // The default
	token = "DataServices.DataSource." + dataSourceName + ".DataService";

	// Only ODBC changes the result: it gets OdbcService, while every other type, recognised or
	// not, keeps JdbcService.
	if (dbType.compareToIgnoreCase("Oracle") == 0)
	    str = "JdbcService";
	else
	if(dbType.compareToIgnoreCase("ODBC") == 0)
	    str = "OdbcService";
	else
	if(dbType.compareToIgnoreCase("MSSQLJDBC") == 0)
	    str = "JdbcService";
	else
	if(dbType.compareToIgnoreCase("DB2") == 0)
	    str = "JdbcService";
	else
	    str = "JdbcService";
	
	if(log.isDebugEnabled())
	    log.debug("> doOtherDataSourceSettings, setting name=" + token+ ", str="+str);

	setter.set (token, str);
    }

    private static String getDataSourcePasswordName(String dbType, String originalToken) {
	if(log.isDebugEnabled())
	    log.debug("> getDataSourcePasswordName, dbType=" + dbType+ ", name="+originalToken);
	if(originalToken == null)
	    return null;
	String key = getDataSourceName(dbType, originalToken, "_PASSWORD");
	// For example, dbType ORACLE and token ORACLE_SALES_PASSWORD give
	// DataServices.DataSource.SALES.Password.
	String token = "DataServices.DataSource." + key + ".Password";
	if(log.isDebugEnabled())
	    log.debug("> getDataSourcePasswordName, new name="+token);
	return token;
    }	

    private static String getDataSourceEncryptedName(String dbType, String originalToken) {
	if(log.isDebugEnabled())
	    log.debug("> getDataSourceEncryptedName, dbType=" + dbType+ ", name="+originalToken);
	if(originalToken == null)
	    return null;
	String key = getDataSourceName(dbType, originalToken, "_ENCRYPTED");
	String token = "DataServices.DataSource." + key + ".Encrypted";
	if(log.isDebugEnabled())
	    log.debug("> getDataSourcePasswordName, new name="+token);
	return token;
    }	

    private static String getDataSourceUserIdName(String dbType, String originalToken) {
	if(log.isDebugEnabled())
	    log.debug("> getDataSourceUserIdName, dbType=" + dbType+ ", name="+originalToken);
	if(originalToken == null)
	    return null;
	String key = getDataSourceName(dbType, originalToken, "_USERNAME");
	String token = "DataServices.DataSource." + key + ".UserId";
	if(log.isDebugEnabled())
	    log.debug("> getDataSourceUserIdName, new name="+token);
	return token;
    }

    /**
     * Pulls out the name between the type prefix and the suffix with the regex TYPE_?(.*)SUFFIX.
     * ORACLE_SALES_URL gives SALES, because the optional underscore takes the first "_".
     * ORACLE_URL leaves group 1 empty, and a string that does not match returns at once; both give
     * ENTERPRISE.
     */
    private static String getDataSourceName(String dbType, String str, String after) {
	String rv  = "ENTERPRISE";

	Pattern pattern = Pattern.compile(dbType + "_?(.*)" + after);
	Matcher matcher = pattern.matcher(str);
	if(!matcher.matches())
	    return rv;

	int count = matcher.groupCount();
	if(log.isDebugEnabled())
	    log.debug("count=" + count);
    
        // When the pattern has exactly one capture group, group 1 holds the name, and an empty or
        // null capture falls back to ENTERPRISE.
        if(count == 1) {
		rv = matcher.group(1);
		if( rv == null || rv.length() <= 0)
		    rv = "ENTERPRISE";
	}
	
	return rv;
    }

    private static String getDataSourceUrlName(String dbType, String originalToken) {
	if(log.isDebugEnabled())
	    log.debug("> getDataSourceUrlName, dbType=" + dbType+ ", name="+originalToken);
	if(originalToken == null)
	    return null;
	String key = getDataSourceName(dbType, originalToken, "_URL");
	// For example, ORACLE_URL gives DataServices.DataSource.ENTERPRISE.ConnectString.
	String token = "DataServices.DataSource." + key + ".ConnectString";
	if(log.isDebugEnabled())
	    log.debug("> getDataSourceUrlName, new name="+token);
	return token;
    }

    public static void importSelnoliaProperty(String token, String value, String dbType, PreferencesSetter setter, Map selnoliaPropertiesMap) {

	if (log.isDebugEnabled())
		log.debug("importSelnoliaProperty: " + token + " " + value);

	// DB_TYPE returns here without writing anything.
	if (token.equals("DB_TYPE"))
		return;

	// With a null dbType, data-source handling is skipped and every token goes straight to the
	// compatibility table.
	if((dbType !=null) && importSelnoliaPropertyDataSource(token, value, dbType, setter)) // true if token has been handled as a data source setting
		return;
	List list = (List)selnoliaPropertiesMap.get(token);
	// Unknown tokens and tokens mapped to null stop here with nothing written; the warning is
	// logged only when debug logging is enabled.
	if (list == null)
	{
	    if (log.isDebugEnabled())
		log.warn("Cannot find key for token=" + token);
	    return;
	}
	// One-many relationship, add value to every key.
	String key = null;
	Iterator iter = list.iterator();	    
	// Each key in the list receives the same value, set in list order.
	while (iter.hasNext()) {
	    key = (String)iter.next();
	    setter.set(key, value);
	}
    }
}
