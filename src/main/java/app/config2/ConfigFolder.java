package app.config2;

/**
 * Named configuration folders, each paired with its lowercase key string in path; the folder
 * providers pass these constants to AppConfig.valuesFor.
 */
public enum ConfigFolder {
    RESOURCES("resources"),
    LAYOUT("layout"),
    CONFIG("config"),
    CONTEXTUAL("contextual"),
    SELECTORS("selectors"),
    I18N("i18n"),
    PLUGINS("plugins"),
    SETTINGS("settings"),
    WIZARDS("wizards"),
    BEHAVIOR("behavior"),
    CONDITIONS("conditions");

    public final String path;

    ConfigFolder(String path) {
        this.path = path;
    }
}
