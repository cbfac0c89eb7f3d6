package app.billing;

/**
 * Holds the purchase token of a purchase to consume.
 */
public final class ConsumeParams {

  /**
   * Builder to create {@link ConsumeParams}.
   */
  public static final class ConsumeParamsBuilder {
    private String token;

    private ConsumeParamsBuilder() {}

    /**
     * Build {@link ConsumeParams} using the builder.
     */
    public ConsumeParams build() {
      // Fails here, at build time, when setToken was never called or was given null.
      if (token == null) {
        throw new IllegalArgumentException("Purchase token must be set");
      }
      ConsumeParams consumeParams = new ConsumeParams();
      consumeParams.token = token;
      return consumeParams;
    }

    /**
     * Sets the purchase token.
     */
    public ConsumeParamsBuilder setToken(String token) {
      this.token = token;
      return this;
    }
  }

  private String token;

  /**
   * Private, so instances come only from build, which always sets a non-null token.
   */
  private ConsumeParams() {}

  /** Returns a builder instance for this class. */
  public static ConsumeParamsBuilder newBuilder() {
    return new ConsumeParamsBuilder();
  }

  /** Returns the purchase token. */
  public String getToken() {
    return token;
  }
}
