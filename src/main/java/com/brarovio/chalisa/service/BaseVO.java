/*
 * Empty base type that value objects such as AdIdVO extend.
 */
package com.brarovio.chalisa.service;

public class BaseVO {
}
