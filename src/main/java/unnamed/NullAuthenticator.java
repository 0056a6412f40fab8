/*
 * Authenticator that ignores its request and context and always returns null.
 */
package unnamed;

public final class NullAuthenticator implements Authenticator {
    @Override
    public AuthResult2 authenticate(AuthRequest authRequest, AuthContext context) {
        return null;
    }
}
