package com.calvidor.android.scratchers;

//This class has either an error or a value
public class AsyncResult<T>
{
    private T value;
    private Exception error;

    public AsyncResult(T value)
    {
        this.value = value;
    }

    public AsyncResult(Exception exception)
    {
        this.error = exception;
    }

    /**
     * A non-null error means the task failed, and getValue() then returns null.
     */
    public Exception getError()
    {
        return error;
    }

    public T getValue()
    {
        return value;
    }
}
