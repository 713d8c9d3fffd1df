package com.walker.cheetah.client.transport;

/** Stand-in for the cheetah transport library (served by no registry): where a connector connects. */
public interface Address {
    String getHost();
    String getPassword();
    int getPort();
    String getServiceName();
    String getUserName();
    Address setHost(String host);
    Address setPassword(String password);
    Address setPort(int port);
    Address setServiceName(String serviceName);
}
