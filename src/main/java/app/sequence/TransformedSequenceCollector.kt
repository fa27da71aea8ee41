package app.sequence

// Yields the initial value first, then every running result of applying transform to each element.
suspend fun <T, R> SequenceScope<R>.collectTransformed(
    context: R,
    source: Sequence<T>,
    transform: (R, T) -> R,
) {
    // For an empty source the sequence yields only the initial value, so it always yields one more
    // value than there are elements.
    var result = context
    yield(result)

    for (item in source) {
        result = transform(result, item)
        yield(result)
    }
}
