/*
 * Stand-in for Oracle's oracle.dbtools.raptor.utils.MessagesBase (Oracle's SQL Developer libraries may not be
 * fetched here): written from how this project's *Lrb classes call it.
 */
package oracle.dbtools.raptor.utils;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Reads the texts of one resource bundle, loaded with the given class loader on first use.
 * Images and icons are resources named by the bundle's text for the key.
 */
public class MessagesBase {

    private final String bundleName;
    private final ClassLoader loader;
    private ResourceBundle bundle;

    protected MessagesBase(String bundleName, ClassLoader loader) {
        this.bundleName = bundleName;
        this.loader = loader;
    }

    protected synchronized ResourceBundle getResourceBundle() {
        if (bundle == null) {
            bundle = ResourceBundle.getBundle(bundleName, java.util.Locale.getDefault(), loader);
        }
        return bundle;
    }

    protected String getStringImpl(String key) {
        return getResourceBundle().getString(key);
    }

    protected String formatImpl(String key, Object... args) {
        return MessageFormat.format(getStringImpl(key), args);
    }

    protected Integer getIntegerImpl(String key) {
        return Integer.valueOf(getStringImpl(key).trim());
    }

    protected Image getImageImpl(String key) {
        URL url = loader.getResource(getStringImpl(key));
        return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
    }

    protected Icon getIconImpl(String key) {
        URL url = loader.getResource(getStringImpl(key));
        return url == null ? null : new ImageIcon(url);
    }
}
