package com.selnolia.api.messageType;

/**
 * A message type, the unit that entitlements authorize.
 */
public class MessageType extends MTContentNode {

  public MessageType(String name, MessageGroup parent) {
    super(name, parent);
  }

}
