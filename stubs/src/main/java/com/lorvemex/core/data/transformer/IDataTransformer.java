/*
 * Replacement of the platform's data transformer types, written for this project: it is not the
 * platform's code.
 */
package com.lorvemex.core.data.transformer;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Transforms data read from a stream and writes the result to another stream.
 */
public interface IDataTransformer
{
    /**
     * Transforms the input into the output.
     * @param in the source data
     * @param out receives the result
     * @throws DataTransformException if the transform fails
     */
    void transform( InputStream in, OutputStream out ) throws DataTransformException;
}
