package unnamed;

/**
 * A challenge made by a server to prompt the client for credentials.
 */
public final class AuthChallenge {
  public final String scheme;
  public final String realm;

  public AuthChallenge(String scheme, String realm) {
    this.scheme = scheme;
    this.realm = realm;
  }

  @Override public boolean equals(Object other) {
    return other instanceof AuthChallenge
        && ObjectUtils.equal(scheme, ((AuthChallenge) other).scheme)
        && ObjectUtils.equal(realm, ((AuthChallenge) other).realm);
  }

  /**
   * Realm is mixed in before scheme. Challenges that are equal, including those with null fields,
   * hash equally, which keeps hashCode consistent with equals.
   */
  @Override public int hashCode() {
    int result = 29;
    result = 31 * result + (realm != null ? realm.hashCode() : 0);
    result = 31 * result + (scheme != null ? scheme.hashCode() : 0);
    return result;
  }

  /** Returns the protection space. */
  public String realm() {
    return realm;
  }

  /** Returns the authentication scheme, like {@code Basic}. */
  public String scheme() {
    return scheme;
  }

  @Override public String toString() {
    return scheme + " realm=\"" + realm + "\"";
  }
}
