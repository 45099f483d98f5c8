// Stand-in for the Play Billing library's purchases-query params builder.
package app.messaging;

public class QueryParamsBuilder {
    public String productType;

    /**
     * Returns productType even when it is null; the library's builder throws when it is unset.
     */
    public Object build() {
        return productType;
    }
}
