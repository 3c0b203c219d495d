/*
 * Loads an entitlements file through InitManager once for the whole class, then checks how
 * DispatchAuthorizationObjectFactory and EntitlementRepository decide entitlements for message
 * types grouped under message groups. The groups and types are built first, and the warning test
 * expects only names without such an object to be reported. A log4j appender writing to a
 * StringWriter captures those warnings. Later tests look up domains, formal roles, user types,
 * user functions and partner types from the loaded file and check role-validation errors. The last
 * test parses broken XML directly and expects the error count in the failure message.
 */
package com.selnolia.dispatchAuthorization;

import com.selnolia.api.dispatchAuthorization.DispatchAuthorizationObjectFactory;
import com.selnolia.api.dispatchAuthorization.Domain;
import com.selnolia.api.dispatchAuthorization.EntitlementRepository;
import com.selnolia.api.dispatchAuthorization.InvalidRolesException;
import com.selnolia.api.dispatchAuthorization.PartnerType;
import com.selnolia.api.dispatchAuthorization.UserFunction;
import com.selnolia.api.dispatchAuthorization.UserType;
import com.selnolia.api.exception.SelnoliaRuntimeException;
import com.selnolia.api.messageType.MessageGroup;
import com.selnolia.api.messageType.MessageType;
import com.selnolia.initialization.InitManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class EntitlementsTest {

  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  /**
   * These fields are static because the BeforeClass loader fills them once and every test reads
   * them.
   */
  static MessageType product, hidden, placeOrder, cancelOrder, adminPage;
  /**
   * Receives everything the root logger writes after the appender below is attached, so assertions
   * can search the log text.
   */
  static final StringWriter log = new StringWriter();
  static DispatchAuthorizationObjectFactory factory;
  static EntitlementRepository repository;

  @BeforeClass
  public static void load() throws Exception {
    MessageGroup catalog = new MessageGroup("Catalog", null);
    MessageGroup orders = new MessageGroup("Orders", null);
    MessageGroup admin = new MessageGroup("Admin", null);
    product = new MessageType("Product", catalog);
    hidden = new MessageType("HiddenProduct", catalog);
    placeOrder = new MessageType("PlaceOrder", orders);
    cancelOrder = new MessageType("CancelOrder", orders);
    adminPage = new MessageType("AdminPage", admin);

    // The arguments are, in order: no layout, no filter, the target writer, the appender name,
    // follow=false and ignoreExceptions=true. The appender must be started before it accepts
    // events.
    Appender appender = WriterAppender.createAppender(null, null, log, "test", false, true);
    appender.start();
    ((org.apache.logging.log4j.core.Logger) LogManager.getRootLogger()).addAppender(appender);

    File init = tmp.newFile("entitlements_init.xml");
    // Adds the temporary folder as a resource-locator path and names the entitlements file that
    // the DispatchAuthorization module is to load.
    Files.write(init.toPath(), ("<initializationManager><resourceLocator><path>" + tmp.getRoot() + "</path></resourceLocator>"
        + "<module name='DispatchAuthorization'"
        + " initClass='com.selnolia.api.dispatchAuthorization.DispatchAuthorizationInitHelper'>"
        + "<config name='DispatchAuthorization'>entitlements/shop-entitlements.xml</config>"
        + "</module></initializationManager>").getBytes());
    // Initialization must finish before the factory is fetched, because the tests expect getRep to
    // return the repository this module just loaded.
    new InitManager().init(init.getPath());
    factory = DispatchAuthorizationObjectFactory.getDispatchAuthorizationObjectFactory();
    repository = factory.getRep();
  }

  @Test
  public void initModuleLoadsTheXMLAndWarnsOfUndefinedMessageTypes() {
    // The repository's toString is used as the failure message, so a failed assertion shows what
    // was loaded.
    assertTrue(repository.toString(), factory.getRep().isInitialized());
    // NoSuchType has no MessageType object, so the Admin role definition's reference to it is
    // logged. Orders is a defined group, so no warning names it.
    assertTrue(log.toString().contains("\"NoSuchType\" referenced by Entitlement Role Definition \"Admin\""));
    assertFalse(log.toString().contains("\"Orders\" referenced"));
  }

  @Test
  public void entitlementsFollowGrantsOnGroupsAndDeniesOnChildren() {
    // As the test name states, a grant on a group covers its types, while a deny on a child type
    // overrides that grant. So Product is allowed and HiddenProduct is not, even with no roles or
    // domain given.
    assertTrue(factory.isEntitled(product));
    assertFalse(factory.isEntitled(hidden));
    assertFalse(factory.isEntitled(placeOrder));

    // The domain is looked up from a request path: /shop/cart maps to Storefront and
    // /backoffice/users to Backoffice.
    Domain storefront = repository.findDomainFromPath("/shop/cart");
    assertEquals("Storefront", storefront.getName());
    // Role names are passed as an iterator. In Storefront, Buyer may place orders but not cancel
    // them, and Admin gets no access to AdminPage.
    assertTrue(factory.isEntitled(placeOrder, Arrays.asList("Buyer").iterator(), storefront));
    assertFalse(factory.isEntitled(cancelOrder, Arrays.asList("Buyer").iterator(), storefront));
    assertFalse(factory.isEntitled(adminPage, Arrays.asList("Admin").iterator(), storefront));
    assertTrue(factory.isEntitled(product, storefront));
    assertFalse("without roles only All's entitlements count", factory.isEntitled(placeOrder, storefront));

    Domain backoffice = repository.findDomainFromPath("/backoffice/users");
    assertEquals("Backoffice", backoffice.getName());
    // A role qualified as Admin@Backoffice authorizes AdminPage in that domain, and a null message
    // type is refused.
    assertTrue(repository.isUserAuthorizedForMessageType(adminPage, Arrays.asList("Admin@Backoffice").iterator(), backoffice));
    assertFalse(repository.isUserAuthorizedForMessageType(null, Arrays.asList("Admin").iterator(), backoffice));
  }

  @Test
  public void findersGiveDomainsRolesUserTypesFunctionsAndPartnerTypes() throws Exception {
    assertEquals("The shop", repository.findDomainDefinition("Storefront").getDescription());
    // assertSame shows that repeated lookups of one name return the same role instance.
    assertSame(repository.findFormalRole("Buyer"), repository.findFormalRole("Buyer"));
    // The comma-separated string, with a space after the comma, yields the set of the named formal
    // roles.
    assertEquals(new HashSet(Arrays.asList(repository.findFormalRole("Buyer"), repository.findFormalRole("Admin"))),
        repository.deriveRoleSetFromRoleString("Buyer, Admin"));
    // Matching is against the whole name: NoBuyers contains "Buyer" but does not match it.
    assertTrue(repository.findFormalRole("Buyer").isRolePatternMatch("Buyer"));
    assertFalse(repository.findFormalRole("Buyer").isRolePatternMatch("NoBuyers"));

    UserType customer = repository.findUserType("Customer");
    assertEquals("Customer", customer.getLabel());
    // The Domain used for role lookups is taken from the domain definition of the same name.
    Domain storefront = repository.findDomainDefinition("Storefront").findDomain("Storefront");
    // Roles print as name@domain. For Customer in Storefront, All is the mandatory role and Buyer
    // the assignable one.
    assertEquals("[All@Storefront]", customer.findMandatoryRoles(storefront).toString());
    assertEquals("[Buyer@Storefront]", customer.findAssignableRoles(storefront).toString());
    UserFunction ordering = repository.findUserFunction("Ordering");
    assertEquals("Bestellen", ordering.getDescription(Locale.GERMAN));
    assertEquals(Collections.singleton(repository.findFormalRole("Buyer")), new HashSet(customer.findRolesForFunction(ordering)));
    // The enumeration here lists the mandatory role All before the assignable Buyer.
    assertEquals(Arrays.asList("All@Storefront", "Buyer@Storefront"),
        Collections.list(factory.getRoleNameEnumeration(customer)));

    // The one-argument validateRoles accepts a set holding the mandatory All plus the assignable
    // Buyer, so no exception is expected.
    customer.validateRoles(new HashSet(Arrays.asList(repository.findFormalRole("All"), repository.findFormalRole("Buyer"))));
    try {
      customer.validateRoles(new HashSet(Arrays.asList(repository.findFormalRole("Buyer"))));
      fail("All is mandatory");
    } catch (InvalidRolesException e) {
      // The expected messages join the fixed text and the role or user-type name with no
      // separator, as the exceptions produce them.
      assertEquals("Missing mandatory roles.All@Storefront", e.getMessage());
    }
    try {
      customer.validateRoles(new HashSet(Arrays.asList(repository.findFormalRole("All"), repository.findFormalRole("Admin"))));
      fail("Admin is not a role of the Storefront");
    } catch (InvalidRolesException e) {
      assertEquals("User has illegal Roles for UserTypeAdmin", e.getMessage());
    }
    try {
      // The two-argument form validates against the given domain. Admin being assignable to
      // Manager does not help, because Admin is not a Storefront role.
      repository.findUserType("Manager").validateRoles(new HashSet(Arrays.asList(repository.findFormalRole("All"),
          repository.findFormalRole("Buyer"), repository.findFormalRole("Admin"))), storefront);
      fail("Admin is assignable to a manager, but not a role of the Storefront");
    } catch (InvalidRolesException e) {
      assertEquals("User has illegal Roles for UserTypeAdmin", e.getMessage());
    }

    PartnerType retail = repository.findPartnerType("Retail");
    assertEquals("Retail partner", retail.getLabel());
    assertTrue(retail.hasUserType(customer));
  }

  @Test
  public void errorsInTheXMLAreCountedAndFailTheLoad() throws Exception {
    // The XML holds three unrecognized elements: Bogus, the Nested inside it, and Unknown. That
    // matches the count of 3 in the expected message.
    String xml = "<Entitlements><RoleDefinition Name='X'><Bogus><Nested/></Bogus></RoleDefinition>"
        + "<RoleDefinition Name='Y'><Unknown/></RoleDefinition></Entitlements>";
    try {
      // Parses directly with a new EntitlementRepositoryImpl from an in-memory stream, without
      // going through InitManager.
      new EntitlementRepositoryImpl().init(new ByteArrayInputStream(xml.getBytes()), null);
      fail("errors must fail the load");
    } catch (SelnoliaRuntimeException e) {
      assertEquals("Errors Detected Parsing Entitlements stream: 3 See log.", e.getMessage());
    }
  }

}
