package annotation

/**
 * Marks a field that is sent as JSON null when it is null, where Gson would leave it out.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class SerializeNull
