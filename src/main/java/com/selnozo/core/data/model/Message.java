package com.selnozo.core.data.model;

/**
 * Defines a chat message; the chat itself reads and writes MessageFirebase.
 */
public class Message {
}
