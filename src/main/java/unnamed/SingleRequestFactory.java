/*
 * Pool factory that makes a new, empty Glide SingleRequest each time create is called.
 */
package unnamed;

import com.bumptech.glide.request.SingleRequest;

public class SingleRequestFactory implements ObjectPool.ObjectPoolFactory<SingleRequest<?>> {
    public SingleRequest<?> create() {
        return new SingleRequest<Object>();
    }
}
