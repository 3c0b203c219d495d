package com.selnolia.api.messageType;

/**
 * A group of message types; entitlements granted or denied on a group reach its members.
 */
public class MessageGroup extends MTContentNode {

  public MessageGroup(String name, MessageGroup parent) {
    super(name, parent);
  }

}
