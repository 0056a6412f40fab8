package org.lanbenex.subtitleconverter.subtitleFile;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Wrapper interface for transforming from/to different types of closed caption formats.
 */
public interface TimedTextFileFormat {
    /**
     * Generate a TimedTextObject out of the text source of a caption file.
     *
     * @param fileName The captions file name.
     * @param captions The caption file input stream.
     * @return TimedTextObject Generated Caption object.
     */
    TimedTextObject parseFile(String fileName, InputStream captions) throws IOException, FatalParsingException;

    /**
     * Generate a TimedTextObject out of the text source of a caption file in a specific
     * encoding character set.
     *
     * @param fileName The captions file name.
     * @param captions The caption File input Stream.
     * @param charset  Charset used to decode the stream.
     * @return TimedTextObject Generated Caption object.
     */
    TimedTextObject parseFile(String fileName, InputStream captions, Charset charset) throws IOException, FatalParsingException;


    /**
     * Generate a file for this format from a TimedTextObject
     *
     * @param captions The caption file.
     */
    Object toFile(TimedTextObject captions);


}
