/*
 * lookup hands OkHttp a fresh list built from InetAddress.getAllByName, reordered so no IPv6
 * address comes before an IPv4 one. Resolver failures reach the caller as UnknownHostException.
 */
package com.kt.shuding.net;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * Resolves hosts with IPv4 addresses placed before the others.
 */
public class ApiDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        } else {
            try {
                List<InetAddress> result = new ArrayList<>();
                InetAddress[] inetAddresses = InetAddress.getAllByName(hostname);
                for (InetAddress address : inetAddresses) {
                    if (address instanceof Inet4Address) {
                        // Inserting at index 0 reverses the IPv4 entries among themselves:
                        // resolved [A4, B6, C4] becomes [C4, A4, B6], while IPv6 entries keep
                        // their order.
                        result.add(0, address);
                    } else {
                        result.add(address);
                    }
                }
                return result;
            } catch (NullPointerException e) {
                UnknownHostException exception = new UnknownHostException("Broken system behaviour");
                exception.initCause(e);
                throw exception;
            }
        }
    }
}
