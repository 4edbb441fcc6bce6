/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.dorvenia.socket_managment;

public class SocketManager {
}
