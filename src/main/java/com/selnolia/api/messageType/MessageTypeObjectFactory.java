/*
 * Keeps one process-wide factory, created when the class loads, whose single repository is the one
 * each message type and group registers itself with when it is constructed.
 */
package com.selnolia.api.messageType;

/**
 * Gives the process's MessageTypeRepository.
 */
public class MessageTypeObjectFactory {

  private static final MessageTypeObjectFactory factory = new MessageTypeObjectFactory();

  private final MessageTypeRepository repository = new MessageTypeRepository();

  public static MessageTypeObjectFactory getMessageTypeObjectFactory() {
    return factory;
  }

  public MessageTypeRepository getMessageTypeRepository() {
    return repository;
  }

}
