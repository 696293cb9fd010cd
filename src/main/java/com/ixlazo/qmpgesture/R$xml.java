/*
 * Names the int handles of four XML resources, including an accessibility service configuration
 * and a network security configuration.
 */
package com.ixlazo.qmpgesture;

public final class R$xml {

    private R$xml() {
    }

    public static final int accessibility_service_config = 2131886080;
    public static final int cust_file_paths = 2131886081;
    public static final int file_paths = 2131886082;
    public static final int network_security_config = 2131886083;
}
