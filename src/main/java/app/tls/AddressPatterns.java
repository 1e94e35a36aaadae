package app.tls;

import java.util.regex.Pattern;

/** Patterns over network addresses. */
public final class AddressPatterns {
    /** Matches an IPv4 or IPv6 address literal (not a host name). */
    public static final Pattern IP_ADDRESS =
            Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");
}
