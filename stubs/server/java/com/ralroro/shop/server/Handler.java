// Stand-in for the shop's API server: one endpoint.
package com.ralroro.shop.server;

/**
 * Answers one path. The returned object is written as JSON (usually an Answer map); handlers run one
 * at a time, holding the state's monitor.
 */
public interface Handler {
    Object handle(Request r) throws Exception;
}
