package c.a.a.e.b;

/**
 * Stand-in for the Estimote SDK's Region (minified name); the SDK is in no registry. a() is the
 * identifier.
 */
public abstract class b_2 {

    private final String identifier;

    protected b_2(String identifier) {
        this.identifier = identifier;
    }

    public String a() {
        return identifier;
    }
}
