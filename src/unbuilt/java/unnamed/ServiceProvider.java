/*
 * Single shared factory that reports ServiceImpl as both its service class and its implementation
 * class, and builds a new ServiceInstance around the given context on each createService call.
 */
package unnamed;

import java.util.logging.Logger;

public final class ServiceProvider implements ServiceFactory {
    public static final Logger logger = Logger.getLogger(ServiceProvider.class.getName());
    public static final ServiceProvider INSTANCE = new ServiceProvider();

    @Override
    public final Class getServiceClass() {
        return ServiceImpl.class;
    }

    @Override
    public final Class getImplClass() {
        return ServiceImpl.class;
    }

    @Override
    public final Object createService(ServiceContext serviceContext) {
        return new ServiceInstance(serviceContext);
    }
}
