/*
 * Implements ParameterizedType for a raw class, an optional owner and type arguments, storing
 * every part in canonical form. The argument array is copied on the way in and on the way out, so
 * neither the caller's array nor the returned one can change this instance. Equality is delegated
 * to AppHelpers.typesEqual against any ParameterizedType. The hash XORs the argument array hash,
 * the raw hash and the owner hash, using 0 when there is no owner.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Class rawType, Type... typeArguments) {
        super();
        Objects.requireNonNull(rawType);
        // A nested class that is not static, such as an inner class, needs an owner type;
        // top-level and static nested classes may omit it.
        if(ownerType == null && !Modifier.isStatic(rawType.getModifiers()) && rawType.getDeclaringClass() != null) {
            ArgumentErrors.fail(rawType, "Must specify owner type for ");
            throw null;
        }

        this.ownerType = ownerType == null ? null : AppHelpers.canonicalize(ownerType);
        this.rawType = AppHelpers.canonicalize(rawType);
        this.typeArguments = (Type[])typeArguments.clone();
        int length = this.typeArguments.length;
        for(int i = 0; i < length; ++i) {
            Objects.requireNonNull(this.typeArguments[i]);
            // Each argument must be non-null and pass the non-primitive check before it is
            // canonicalized in place.
            AppHelpers.checkNotPrimitive(this.typeArguments[i]);
            this.typeArguments[i] = AppHelpers.canonicalize(this.typeArguments[i]);
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ParameterizedType && (AppHelpers.typesEqual(this, ((ParameterizedType) other))) ? true : false;
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return (Type[]) this.typeArguments.clone();
    }

    @Override
    public final Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public final Type getRawType() {
        return this.rawType;
    }

    @Override
    public final int hashCode() {
        int result = Arrays.hashCode(this.typeArguments);
        result ^= this.rawType.hashCode();
        Type ownerType = this.ownerType;
        return result ^ (ownerType != null ? ownerType.hashCode() : 0);
    }

    @Override
    public final String toString() {
        int length = this.typeArguments.length;
        if(length == 0) {
            return AppHelpers.typeToString(this.rawType);
        }

        // Reserves 30 characters per part, e.g. two arguments reserve 90; the output looks like
        // Raw<A, B>.
        StringBuilder sb = new StringBuilder((length + 1) * 30);
        sb.append(AppHelpers.typeToString(this.rawType));
        sb.append("<");
        sb.append(AppHelpers.typeToString(this.typeArguments[0]));
        for(int i = 1; i < length; i += 1) {
            sb.append(", ").append(AppHelpers.typeToString(this.typeArguments[i]));
        }

        return sb.append(">").toString();
    }
}
