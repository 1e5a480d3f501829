package elements

/** What a wrapper is about: the value that MixedCallbackAdapter.createWrapper pairs with a key. */
interface Subject
