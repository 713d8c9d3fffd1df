package stubserver;

/**
 * Stand-in for the app's back ends: one back end of the stand-in server {@link StubServer}, answering
 * for the hosts it names. Each area of the app that talks to a server it can't have writes one.
 */
public interface Backend {

    /** Host names this back end answers for, as the app's URLs name them (an IP or a name; no port). */
    String[] hosts();

    /** Answers one request; an exception becomes a 500. */
    Response handle(Request request) throws Exception;
}
