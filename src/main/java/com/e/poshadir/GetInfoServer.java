/*
 * Keeps a package-private result text in HASIL, preset to "Time Out".
 */
package com.e.poshadir;

public class GetInfoServer {
    String HASIL="Time Out";

}
