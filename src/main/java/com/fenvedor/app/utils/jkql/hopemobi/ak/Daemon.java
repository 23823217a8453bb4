/*
 * Holds one ServiceConfig in a public static field that can be reassigned, shared across the
 * process and created with its defaults when the class loads.
 */
package com.fenvedor.app.utils.jkql.hopemobi.ak;

import app.keepalive.ServiceConfig;

/**
 * Holds the keep-alive configuration in force.
 */
public class Daemon {

    public static ServiceConfig config = new ServiceConfig();
}
