package unnamed;

/** Resolves classes to their type information. */
public interface TypeResolver {
  boolean supports(Class<?> type);

  cg3 resolve(Class<?> type);
}
