/*
 * Encoding context that accepts exactly one value per field and forwards it to one of two outputs.
 * The output is a DataSink (mode 0) or a LogStreamWriter (mode 1), chosen by the constructor used.
 * Callers call reset with a field descriptor and dropIfNull flag, then one add. add marks the
 * context used and writes the value with that field and flag to the output, cast according to
 * mode.
 */
package app.detection;

import app.collect.LogStreamWriter;
import java.io.IOException;
import serial.EncodingContext;
import serial.EncodingException;
import serial.FieldDescriptor;

public final class ValueEncoderContext implements EncodingContext {

	/**
	 * Selects how output is cast: 0 for DataSink, anything else for LogStreamWriter.
	 */
	public final int mode;
	public final Object output;
	public boolean valueEncoded;
	public FieldDescriptor field;
	public boolean dropIfNull;

	public ValueEncoderContext(DataSink output)
	{
		this.mode = 0;
		this.valueEncoded = false;
		this.dropIfNull = false;
		this.output = output;
		return;
	}

	public ValueEncoderContext(LogStreamWriter output)
	{
		this.mode = 1;
		this.valueEncoded = false;
		this.dropIfNull = false;
		this.output = output;
		return;
	}

	/**
	 * Guards the one-value rule: a second add without a reset in between throws EncodingException,
	 * and both modes apply it the same way.
	 */
	public final void markEncoded()
	{
		switch (this.mode) {
			case 0:
				if (!this.valueEncoded) {
					this.valueEncoded = true;
					return;
				} else {
					throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
				}
			default:
				if (!this.valueEncoded) {
					this.valueEncoded = true;
					return;
				} else {
					throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
				}
		}
	}

	@Override
	public final EncodingContext add(String value) throws IOException
	{
		switch (this.mode) {
			case 0:
				// Marking happens before the write, so a write that throws still leaves the
				// context marked until the next reset.
				this.markEncoded();
				DataSink sink = ((DataSink) this.output);
				sink.add(this.field, value, this.dropIfNull);
				return this;
			default:
				this.markEncoded();
				LogStreamWriter writer = ((LogStreamWriter) this.output);
				writer.add(this.field, value, this.dropIfNull);
				return this;
		}
	}

	@Override
	public final EncodingContext add(boolean value) throws IOException
	{
		switch (this.mode) {
			case 0:
				this.markEncoded();
				DataSink sink = ((DataSink) this.output);
				// Booleans are written as int 1 or 0, with the current field and dropIfNull flag.
				sink.add(this.field, value ? 1 : 0, this.dropIfNull);
				return this;
			default:
				this.markEncoded();
				LogStreamWriter writer = ((LogStreamWriter) this.output);
				writer.add(this.field, value ? 1 : 0, this.dropIfNull);
				return this;
		}
	}

	/**
	 * Must run before each field's add: it clears the encoded flag and sets the field and null
	 * policy used by the next write.
	 */
	public final void reset(FieldDescriptor field, boolean dropIfNull)
	{
		switch (this.mode) {
			case 0:
				this.valueEncoded = false;
				this.field = field;
				this.dropIfNull = dropIfNull;
				return;
			default:
				this.valueEncoded = false;
				this.field = field;
				this.dropIfNull = dropIfNull;
				return;
		}
	}
}
