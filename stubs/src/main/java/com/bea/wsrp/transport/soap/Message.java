/*
 * Stand-in for the WebLogic Portal WSRP producer's transport message (a host
 * part that can't be had): a bare type, as no caller uses its members.
 */
package com.bea.wsrp.transport.soap;

public interface Message {
}
