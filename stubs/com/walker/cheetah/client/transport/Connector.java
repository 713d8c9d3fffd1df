package com.walker.cheetah.client.transport;

/** Stand-in for the cheetah transport library (served by no registry): a client connection to a server. */
public interface Connector {
    Address getAddress();
    boolean isActive();
    void setAddress(Address address);
    void setTimeout(int timeout);
    void start();
    void stop();
}
