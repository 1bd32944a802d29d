package unnamed

/** Kotlin's Function0 as the editors name it (bh1 in ../shared/glossary.md). */
interface bh1 : Function0<Any?>

/** Kotlin's Function1 as the editors name it (dh1 in ../shared/glossary.md). */
interface dh1 : Function1<Any?, Any?>

/** Kotlin's Function2 as the editors name it (rh1 in ../shared/glossary.md). */
interface rh1 : Function2<Any?, Any?, Any?>

/** Kotlin's Lazy as the editors name it (dc4 in ../shared/glossary.md). */
class dc4(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)
