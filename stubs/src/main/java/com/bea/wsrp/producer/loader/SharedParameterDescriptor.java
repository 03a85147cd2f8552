/*
 * Stand-in for the WebLogic Portal WSRP producer's shared parameter
 * descriptor (a host part that can't be had): a public render parameter
 * that a portlet supports, by its QName.
 */
package com.bea.wsrp.producer.loader;

import javax.xml.namespace.QName;

public class SharedParameterDescriptor {

    private final QName mQName;

    public SharedParameterDescriptor(QName qName) {
        mQName = qName;
    }

    public QName getQName() {
        return mQName;
    }
}
