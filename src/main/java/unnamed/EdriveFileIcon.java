/*
 * Holds the small, medium and large URLs of a file icon as public fields with getters and setters.
 * dump renders them as an indented multi-line block and toString as a single line.
 */
package unnamed;

public class EdriveFileIcon
        extends Object
{
    public  String   smallUrl;
    public  String   mediumUrl;
    public  String   largeUrl;

    /**
     * A null prefix is treated as empty. The header and closing bracket get the prefix, and each
     * property line gets the prefix plus four spaces, joined by the system line separator; a null
     * URL shows as null. With prefix "  " the output starts "  EdriveFileIcon [", continues "
     * smallUrl=..." and ends "  ]".
     */
    public String dump(String _prefix)
    {
        _prefix = _prefix != null ? _prefix : "";

        final StringBuilder _sb = new StringBuilder();
        final String _NL = System.getProperty("line.separator");
        final String _propPrefix = _prefix + "    ";

        _sb.append(_prefix).append("EdriveFileIcon [")

            .append(_NL).append(_propPrefix).append("smallUrl").append("=").append(smallUrl)
            .append(_NL).append(_propPrefix).append("mediumUrl").append("=").append(mediumUrl)
            .append(_NL).append(_propPrefix).append("largeUrl").append("=").append(largeUrl)
            .append(_NL).append(_prefix).append("]");

        return _sb.toString();
    }

    public String getLargeUrl()
    {
        return this.largeUrl;
    }

    public String getMediumUrl()
    {
        return this.mediumUrl;
    }

    public String getSmallUrl()
    {
        return this.smallUrl;
    }

    /**
     * @param _largeUrl the largeUrl to set
     */
    public void setLargeUrl(String _largeUrl)
    {
        this.largeUrl = _largeUrl;
    }

    /**
     * @param _mediumUrl the mediumUrl to set
     */
    public void setMediumUrl(String _mediumUrl)
    {
        this.mediumUrl = _mediumUrl;
    }

    /**
     * @param _smallUrl the smallUrl to set
     */
    public void setSmallUrl(String _smallUrl)
    {
        this.smallUrl = _smallUrl;
    }

    public String toString()
    {
        return TextHelper.appendStrings(TextHelper.newStringBuilder("EdriveFileIcon [smallUrl=").append(this.smallUrl).append(", mediumUrl=").append(this.mediumUrl).append(", largeUrl="), this.largeUrl, "]");
    }

}
