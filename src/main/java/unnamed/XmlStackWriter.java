/*
 * Field visitor that turns one property into XML pushed onto a shared stack: simple values become
 * a whole escaped element, while other objects are pushed raw between their opening and closing
 * tags.
 */
package unnamed;

import com.seldeno.homeca.common.util.ObjectHelper;

import java.util.Stack;

public final class XmlStackWriter implements ObjectHelper.TraverseOneField {
    public final Stack stack;

    public XmlStackWriter(Stack stack) {
        this.stack = stack;
    }

    @Override
    public void doIt(String propName, Object propValue) {
        if (propValue == null) return;

        // simple node, just add it
        if (propValue instanceof String || ObjectHelper.isWrapClass(propValue.getClass())) {
            // A property "age" with value 5 gives "<age>5</age>".
            stack.push(String.format("<%s>%s</%s>", propName, XmlUtils.escapeXml(propValue.toString()), propName));
        } else {
            stack.push(String.format("<%s>", propName));
            stack.push(propValue);
            stack.push(String.format("</%s>", propName));
        }
    }
}
