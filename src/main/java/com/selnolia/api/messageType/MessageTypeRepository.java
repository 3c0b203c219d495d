package com.selnolia.api.messageType;

import java.util.HashMap;
import java.util.Map;

/**
 * The message types and groups that exist in the process, by name.
 */
public class MessageTypeRepository {

  private final Map messageTypes = new HashMap();
  private final Map messageGroups = new HashMap();

  synchronized void add(MTContentNode node) {
    (node instanceof MessageGroup ? messageGroups : messageTypes).put(node.getName(), node);
  }

  /** @return the message type with that name, or null when unknown */
  public synchronized MessageType lookUpMessageType(String name) {
    return (MessageType) messageTypes.get(name);
  }

  /** @return the message group with that name, or null when unknown */
  public synchronized MessageGroup lookUpMessageGroup(String name) {
    return (MessageGroup) messageGroups.get(name);
  }

}
