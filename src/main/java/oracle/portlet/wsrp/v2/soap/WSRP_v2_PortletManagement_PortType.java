/*
 * Declares the portlet-management operations over raw SOAP elements: describing, cloning,
 * destroying and copying portlets, reading and writing their properties, exporting and importing
 * them, and reading or setting export and portlet lifetimes. Each throws clause bounds the checked
 * exceptions an implementation may raise. Every operation except releaseExport declares
 * OperationFailed, ResourceSuspended, OperationNotSupported, ModifyRegistrationRequired and
 * InvalidRegistration.
 */
package oracle.portlet.wsrp.v2.soap;

import javax.xml.soap.SOAPElement;

/**
 * The WSRP v2 PortletManagement port type: each operation takes the request element
 * and returns the response element.
 */
public interface WSRP_v2_PortletManagement_PortType {
    /**
     * This operation, clonePortlet, setPortletProperties, getPortletProperties,
     * getPortletPropertyDescription and copyPortlets all declare the same ten exceptions.
     */
    SOAPElement getPortletDescription(SOAPElement soapRequest)
        throws OperationFailed, InvalidHandle, ResourceSuspended, MissingParameters, OperationNotSupported, ModifyRegistrationRequired, AccessDenied, InvalidUserCategory, InconsistentParameters, InvalidRegistration;

    SOAPElement clonePortlet(SOAPElement soapRequest)
        throws OperationFailed, InvalidHandle, ResourceSuspended, MissingParameters, OperationNotSupported, ModifyRegistrationRequired, AccessDenied, InvalidUserCategory, InconsistentParameters, InvalidRegistration;

    /**
     * Declares seven of those ten, leaving out InvalidHandle, AccessDenied and
     * InvalidUserCategory.
     */
    SOAPElement destroyPortlets(SOAPElement soapRequest)
        throws OperationFailed, ResourceSuspended, MissingParameters, OperationNotSupported, ModifyRegistrationRequired, InconsistentParameters, InvalidRegistration;

    SOAPElement setPortletProperties(SOAPElement soapRequest)
        throws OperationFailed, InvalidHandle, ResourceSuspended, MissingParameters, OperationNotSupported, ModifyRegistrationRequired, AccessDenied, InvalidUserCategory, InconsistentParameters, InvalidRegistration;

    SOAPElement getPortletProperties(SOAPElement soapRequest)
        throws OperationFailed, InvalidHandle, ResourceSuspended, MissingParameters, OperationNotSupported, ModifyRegistrationRequired, AccessDenied, InvalidUserCategory, InconsistentParameters, InvalidRegistration;

    SOAPElement getPortletPropertyDescription(SOAPElement soapRequest)
        throws OperationFailed, InvalidHandle, ResourceSuspended, MissingParameters, OperationNotSupported, ModifyRegistrationRequired, AccessDenied, InvalidUserCategory, InconsistentParameters, InvalidRegistration;

    SOAPElement copyPortlets(SOAPElement soapRequest)
        throws OperationFailed, InvalidHandle, ResourceSuspended, MissingParameters, OperationNotSupported, ModifyRegistrationRequired, AccessDenied, InvalidUserCategory, InconsistentParameters, InvalidRegistration;

    /**
     * Declares the ten common exceptions plus ExportByValueNotSupported.
     */
    SOAPElement exportPortlets(SOAPElement soapRequest)
        throws ExportByValueNotSupported, OperationFailed, InvalidHandle, ResourceSuspended, MissingParameters, OperationNotSupported, ModifyRegistrationRequired, AccessDenied, InvalidUserCategory, InconsistentParameters, InvalidRegistration;

    /**
     * Declares ExportNoLongerValid in place of InvalidHandle; the other nine match the common set.
     */
    SOAPElement importPortlets(SOAPElement soapRequest)
        throws ExportNoLongerValid, OperationFailed, ResourceSuspended, MissingParameters, OperationNotSupported, ModifyRegistrationRequired, AccessDenied, InvalidUserCategory, InconsistentParameters, InvalidRegistration;

    /**
     * With no throws clause, an implementation can raise only unchecked exceptions here.
     */
    SOAPElement releaseExport(SOAPElement soapRequest);

    /**
     * Declares no MissingParameters, InconsistentParameters or InvalidUserCategory.
     */
    SOAPElement setExportLifetime(SOAPElement soapRequest)
        throws OperationFailed, InvalidHandle, ResourceSuspended, OperationNotSupported, ModifyRegistrationRequired, AccessDenied, InvalidRegistration;

    /**
     * This and setPortletsLifetime declare setExportLifetime's seven exceptions plus
     * InconsistentParameters.
     */
    SOAPElement getPortletsLifetime(SOAPElement soapRequest)
        throws OperationFailed, InvalidHandle, ResourceSuspended, OperationNotSupported, ModifyRegistrationRequired, AccessDenied, InconsistentParameters, InvalidRegistration;

    SOAPElement setPortletsLifetime(SOAPElement soapRequest)
        throws OperationFailed, InvalidHandle, ResourceSuspended, OperationNotSupported, ModifyRegistrationRequired, AccessDenied, InconsistentParameters, InvalidRegistration;
}
