package unnamed;

import kotlin.jvm.functions.Function2;

/** A LaunchedEffect's block (suspend CoroutineScope.() -> Unit), as the Java files name it. */
public interface EffectBlock extends Function2<Object, Object, Object> {
}
