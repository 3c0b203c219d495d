package com.selnolia.taglib.cic67;

/**
 * Describes one field of a mini search form.
 */
public class MiniSearchParameterModel {
  protected String name = null, displayName = null;
  /**
   * type starts as "text" and keeps that value until a non-blank type is set.
   */
  public String type = "text", listAttribute = null;
  public boolean doPositiveNumberValidation = false;

  /** Set the name of this parameter. */
  public void setName(String name) {
    this.name = name;
  } // setName


  public String getName() {
    return name;
  } // getName


  /** Set the display name of this parameter. */
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  } // setDisplayName


  public String getDisplayName() {
    return displayName;
  } // getDisplayName


  /** Set the type. */
  public void setType(String type) {
    // A null or blank type is ignored, so this setter can never clear the type or make it blank.
    if ((type != null) && (type.trim().length() != 0)) {
      this.type = type;
    }
  } // setType


  public String getType() {
    return type;
  } // getType


  /** Set the list attribute. */
  public void setListAttribute(String listAttribute) {
    // Same rule as setType: once set, the list attribute cannot be reset to null through this
    // setter.
    if ((listAttribute != null) && (listAttribute.trim().length() != 0)) {
      this.listAttribute = listAttribute;
    }
  } // setListAttribute


  public String getListAttribute() {
    return listAttribute;
  } // getListAttribute


  /** Set if positive numbers will be validated. */
  public void setDoPositiveNumberValidation(boolean doPositiveNumberValidation) {
    this.doPositiveNumberValidation = doPositiveNumberValidation;
  } // setDoPositiveNumberValidation


  public boolean getDoPositiveNumberValidation() {
    return doPositiveNumberValidation;
  } // getDoPositiveNumberValidation
}
