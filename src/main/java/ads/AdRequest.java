package ads;

import u0.f1_2;

public class AdRequest {
  protected final f1_2 config;

  protected AdRequest(AdRequestBuilder builder) {
    // The config is built from the builder's shared state, with null as the second argument.
    config = new f1_2(builder.builder, null);
  }

  /**
   * Returns the configuration built from the builder's settings.
   */
  public final f1_2 getConfig(){ return this.config; }

  public static class Builder extends AdRequestBuilder {

    /**
     * Returns this, so the base class's chained setters keep returning this builder.
     */
    @Override
    public Builder self() {
      return this;
    }

    public AdRequest build() {
      return new AdRequest(this);
    }
  }
}
