package unnamed;

import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.lib.QClassicAppearance;

/**
 * Empty quickform roots for the app's form screens and settings screens, in the classic look.
 */
public class QFormFactory {
    public static QRootElement createRoot() {
        QRootElement root = new QRootElement();
        root.setAppearance(new QClassicAppearance());
        return root;
    }

    public static QRootElement createSettingRoot() {
        return createRoot();
    }
}
