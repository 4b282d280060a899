package app.sollevik;

/** The custom loader and retry UI of a page container; none set means the default UI. */
public final class PageContainerCustomUi {
}
