package org.litepal.crud;

/**
 * Replacement for LitePal's model base (org.litepal), which is not served. The app's models extend
 * it but never save or query through it, so it has no members.
 */
public class DataSupport {
}
